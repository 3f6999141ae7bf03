/*
 * Reacts to a detected tag by opening an NDEF connection through NDEFUtil and writing the stored
 * patient ID as the payload of a record with ID PATIENT_ID. It then closes the connection and
 * notifies the written listener. Status messages and errors are appended to the given Form.
 */
package org.galsavel.irdpath.pneumonia.util;

import java.io.IOException;

import javax.microedition.contactless.TargetProperties;
import javax.microedition.contactless.ndef.NDEFTagConnection;
import javax.microedition.lcdui.Form;

import org.galsavel.irdpath.pneumonia.ui.api.IDWrittenListener;

public class NDEFWriter extends NDEFHandler {

	Form form = null;
	String patientID;
	IDWrittenListener writtenListener;
	
	public NDEFWriter(Form form, String id) {
		this.form = form;
		this.patientID = id;
	}
	
	/**
	 * Must be set before a tag is written, because written is called on it.
	 */
	public void setIDWrittenListener(IDWrittenListener idWrittenListener) {
		this.writtenListener = idWrittenListener;
	}
	
	public void targetDetectionMade(TargetProperties[] tProp) {
		form.append("Target detected.\n");
		if (tProp==null || tProp.length==0) {
			form.append("No TargetProperties found!\n");
		}

		NDEFTagConnection ndefTagConnection = null; 
		try {
			
			// Only the first target's mapping is logged; a null or empty array throws here and is
			// handled by the catch block.
			form.append("Target mapping:"+tProp[0].getMapping()+"\n");

			ndefTagConnection = NDEFUtil.getNDEFTAGConnection(tProp, form);
			if (ndefTagConnection==null) {
				form.append("Could not establish connection to card.\n");
				return;
			}

			form.append("Writing patientid:"+this.patientID+"\n");
			NDEFUtil.writeKeyVal(ndefTagConnection, form, "PATIENT_ID", this.patientID);
	
			ndefTagConnection.close();
			// Runs only after the connection has closed without throwing.
			writtenListener.written();
		} catch (Exception e) {
			// Closes an opened connection before reporting the error, so the tag is released on
			// failure too.
			if (ndefTagConnection != null) {
				try {
					ndefTagConnection.close();
				} catch (IOException e1) {
					form.append("Exception in closing connection:"+e1.toString());
				}
			}
			form.append("Exception:\n"+e.toString()+"\n");
			e.printStackTrace();
		}
	}
}
