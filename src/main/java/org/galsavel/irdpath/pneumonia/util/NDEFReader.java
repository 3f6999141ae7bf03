/*
 * Reacts to a detected tag by opening an NDEF connection through NDEFUtil and reading the record
 * whose ID is PATIENT_ID. It parses that record's payload as an int and passes it to the
 * identification listener. Progress and errors are appended to the given Form.
 */
package org.galsavel.irdpath.pneumonia.util;

import java.io.IOException;

import javax.microedition.contactless.TargetProperties;
import javax.microedition.contactless.ndef.NDEFTagConnection;
import javax.microedition.lcdui.Form;

import org.galsavel.irdpath.pneumonia.ui.api.IdentificationListener;

public class NDEFReader extends NDEFHandler {

	Form form = null;
	IdentificationListener idListener;
	
	public NDEFReader(Form form) {
		this.form = form;
	}
	
	/**
	 * Must be set before a tag with a PATIENT_ID record is detected, because idFound is called on
	 * it.
	 */
	public void setIdentificationListener(IdentificationListener identificationListener) {
		this.idListener = identificationListener;
	}
	
	public void targetDetectionMade(TargetProperties[] tProp) {
		if (tProp==null || tProp.length==0) {
			form.append("No TargetProperties found!\n");
		}

		NDEFTagConnection ndefConnection = null; 
		try {

			ndefConnection = NDEFUtil.getNDEFTAGConnection(tProp, form);
			if (ndefConnection==null) {
				form.append("Could not establish connection to card.\n");
				return;
			}

			String id = NDEFUtil.getKey(ndefConnection, form, "PATIENT_ID");
	
			ndefConnection.close();

            // getKey returns null when the message, the records or a matching ID is missing, so no
            // callback is made then.
            if (id!=null) {
	            idListener.idFound(Integer.parseInt(id));
            }
		} catch (Exception e) {
			// Any failure, including a payload that Integer.parseInt rejects, ends here, and an
			// opened connection is closed before the error is shown.
			if (ndefConnection != null) {
				try {
					ndefConnection.close();
				} catch (IOException e1) {
					form.append("Exception in closing connection:"+e1.toString());
				}
			}
			form.append("Exception:\n"+e.toString()+"\n");
			e.printStackTrace();
		}
	}
}
