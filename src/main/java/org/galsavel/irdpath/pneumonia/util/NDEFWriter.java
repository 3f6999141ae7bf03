package org.galsavel.irdpath.pneumonia.util;

import java.io.IOException;

import javax.microedition.contactless.TargetProperties;
import javax.microedition.contactless.ndef.NDEFTagConnection;
import javax.microedition.lcdui.Form;

import org.galsavel.irdpath.pneumonia.ui.api.IDWrittenListener;

public class NDEFWriter extends NDEFHandler {

	Form previousScreen = null;
	String patientID;
	IDWrittenListener writtenListener;
	
	public NDEFWriter(Form form, String id) {
		this.previousScreen = form;
		this.patientID = id;
	}
	
	public void setIDWrittenListener(IDWrittenListener idWrittenListener) {
		this.writtenListener = idWrittenListener;
	}
	
	public void targetDetectionMade(TargetProperties[] tProp) {
		previousScreen.append("Target detected.\n");
		if (tProp==null || tProp.length==0) {
			previousScreen.append("No TargetProperties found!\n");
		}

		NDEFTagConnection ndefTagConnection = null; 
		try {
			
			previousScreen.append("Target mapping:"+tProp[0].getMapping()+"\n");

			ndefTagConnection = NDEFUtil.getNDEFTAGConnection(tProp, previousScreen);
			if (ndefTagConnection==null) {
				previousScreen.append("Could not establish connection to card.\n");
				return;
			}

			previousScreen.append("Writing patientid:"+this.patientID+"\n");
			NDEFUtil.writeKeyVal(ndefTagConnection, previousScreen, "PATIENT_ID", this.patientID);
	
			ndefTagConnection.close();
			writtenListener.written();
		} catch (Exception e) {
			if (ndefTagConnection != null) {
				try {
					ndefTagConnection.close();
				} catch (IOException e1) {
					previousScreen.append("Exception in closing connection:"+e1.toString());
				}
			}
			previousScreen.append("Exception:\n"+e.toString()+"\n");
			e.printStackTrace();
		}
	}
}
