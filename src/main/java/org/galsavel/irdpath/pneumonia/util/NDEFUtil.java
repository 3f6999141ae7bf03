/*
 * Links contactless tag discovery to a swappable NDEFHandler and provides static helpers for
 * reading and writing key/value NDEF records. getUtil lazily creates one shared instance and
 * registers it with the DiscoveryManager for NDEF tags. targetDetected then forwards each
 * detection to whichever handler was last set. Handlers open a connection with
 * getNDEFTAGConnection and then call getKey or writeKeyVal, which store the key as the record ID
 * and the value as the payload.
 */
package org.galsavel.irdpath.pneumonia.util;

import javax.microedition.contactless.DiscoveryManager;
import javax.microedition.contactless.TargetListener;
import javax.microedition.contactless.TargetProperties;
import javax.microedition.contactless.TargetType;
import javax.microedition.contactless.ndef.NDEFMessage;
import javax.microedition.contactless.ndef.NDEFRecord;
import javax.microedition.contactless.ndef.NDEFRecordType;
import javax.microedition.contactless.ndef.NDEFTagConnection;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Form;

public class NDEFUtil implements TargetListener {
	
	static DiscoveryManager dm;
	/**
	 * The single shared instance created by getUtil, and the object that setHandler configures.
	 */
	static NDEFUtil util;
	NDEFHandler handler = null;
	
	NDEFUtil() {
	}
	
	/**
	 * Stores the handler on the shared instance rather than on this, so any reference configures
	 * the one registered listener.
	 */
	public void setHandler(NDEFHandler handler) {
		util.handler = handler;
	}
	
	/**
	 * Scans every target and each of its connection classes, returning the first NDEFTagConnection
	 * that opens. A failed open is reported and the scan continues; null means none opened.
	 */
	public static NDEFTagConnection getNDEFTAGConnection(TargetProperties[] tProp, Form form) {
		for (int j=0;j<tProp.length;j++) {
			Class[] connections = tProp[j].getConnectionNames();
			if (connections != null) {
				for (int i = 0; i < connections.length; ++i) {
					if (connections[i].getName().equals("javax.microedition.contactless.ndef.NDEFTagConnection")) {
						try {
							return (NDEFTagConnection) Connector.open(tProp[j].getUrl(connections[i]));
						} catch (Exception e) {
							form.append(e.toString()+"\n");
							System.out.println(e.toString()+"\n");
						}
					}
				}
			}
		}
		return null;
	}
	
	public static String getKey(NDEFTagConnection connection, Form form, String id) {
		try {
			form.append("Trying to read NDEFMessage from connection...\n");
			NDEFMessage message = connection.readNDEF();
			
			if (message==null) {
				form.append("NDEFMessage null.\n");
				return null;
			}
			form.append("Getting record.\n");
			
			NDEFRecord[] records = message.getRecords();
			if (records==null) {
				form.append("No records available!!!!\n");
				return null;
			}
			form.append("Got "+records.length+" records.\n");

			for (int i=0;i<records.length;i++) {
				// IDs and payloads are decoded with the platform default charset, matching the
				// getBytes calls in writeKeyVal.
				String recordId = new String(records[i].getId());
				if (recordId.equals(id)) {
					String val = new String(records[i].getPayload());
					form.append("Record id '"+recordId+"'='"+val+"'");
					return val;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when no record ID matches or when an exception was caught above.
		form.append("Unable to find id: "+id+"\n");
		return null;
	}
	
	public static void writeKeyVal(NDEFTagConnection connection, Form form, String key, String val) {
		try {
			form.append("Creating new NDEFRecord.\n");
			
			// The written message holds only this one record.
			NDEFRecord[] records = new NDEFRecord[1];
			NDEFRecordType nrt = new NDEFRecordType(5, null);
			byte[] keybytes = key.getBytes();
			byte[] valbytes = val.getBytes();
			// The key goes in the record ID and the value in the payload, which is the layout
			// getKey searches.
			NDEFRecord rec = new NDEFRecord(nrt, keybytes, valbytes);
			
			form.append("NDEFRecord created.\n");
			records[0] = rec;
			NDEFMessage message = new NDEFMessage(records);
			form.append("Created NDEFMessage.Starting to write it.\n");
			
			connection.writeNDEF(message);
			form.append("NDEFMessage written.\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    public void targetDetected(TargetProperties[] tProp) {
    	handler.targetDetectionMade(tProp);
    }
    
    /**
     * Creation and registration happen on the first call only; if registration throws, the
     * instance is still returned but is not registered for detections.
     */
    public static NDEFUtil getUtil() {
    	if (util==null) {
    		util = new NDEFUtil();
        	try {
        		dm = DiscoveryManager.getInstance();
        		dm.addTargetListener(util, TargetType.NDEF_TAG);
        	} catch (Exception ce) {
        		ce.printStackTrace();
        	}
    	}
        return util;
    }
}
