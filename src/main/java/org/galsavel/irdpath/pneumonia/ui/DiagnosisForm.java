/*
 * Shows the three diagnosis choices for one patient and sends the chosen one to a configured
 * server URL. An identification source calls idFound to store the patient number and show the
 * list. A selection fills the URL template and makes an HTTP request. On success the cancel screen
 * is shown; on failure error lines are appended and the list stays up.
 */
package org.galsavel.irdpath.pneumonia.ui;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.galsavel.irdpath.pneumonia.ui.api.IdentificationListener;
import org.galsavel.irdpath.pneumonia.util.StringUtil;

public class DiagnosisForm extends List implements CommandListener, IdentificationListener {

	PneumoniaIDMidlet midlet = null;


	Command cmdCancel = new Command("Cancel", Command.CANCEL, 0);
	/**
	 * List index equals array index. The text is put into the URL, e.g. "Mild Pneumonia" becomes
	 * "Mild_Pneumonia" after the space replacement.
	 */
	static String[] diagnoses = {"No Pneumonia", "Mild Pneumonia", "Severe Pneumonia"};


	public DiagnosisForm(PneumoniaIDMidlet midlet) {
	    super(null, List.IMPLICIT, diagnoses, null);
	    this.midlet = midlet;
	    addCommand(cmdCancel);
	    setCommandListener(this);
	}


	/**
	 * Shown after Cancel and after a successful send, so it must be set before either happens.
	 */
	Displayable cancelDisplayable = null;

	public void setCancelDisplayable(Displayable displayable) {
		this.cancelDisplayable = displayable;
	}


	public void init() {

	}

	/**
	 * Set by idFound before the list is shown; it stays 0 until then.
	 */
	int patientID;


	public void commandAction(Command cmd, Displayable displayable) {

        if(cmd.equals(cmdCancel)) {
        	midlet.setToDisplay(cancelDisplayable);
        }

        else if (cmd == List.SELECT_COMMAND && getSelectedIndex() < diagnoses.length) {
        	           
            // fill the placeholders of the configured diagnosis URL
    		String url = midlet.getAppProperty("diagnosis-url");
    		// The placeholders are literal tokens in the "diagnosis-url" application property; for
    		// patient 42, PATIENT_ID becomes "42".
    		url = StringUtil.replaceAll(url, "PATIENT_ID", Integer.toString(patientID));
    		url = StringUtil.replaceAll(url, "PATIENT_DIAGNOSIS", diagnoses[getSelectedIndex()]);
    		url = StringUtil.replaceAll(url, "PHONE_IMEI", System.getProperty("com.nokia.IMEI"));
    		// Runs after every substitution, so spaces inside the inserted values are replaced
    		// too.
    		url = StringUtil.replaceAll(url, " ", "_");
    		
    		HttpConnection hc = null;
    		try {
    		    hc = (HttpConnection) Connector.open(url);
    		    // Opening the input stream makes the request go out; the response body is not
    		    // read.
    		    hc.openInputStream().close();
    		    midlet.setToDisplay(cancelDisplayable);
    		} 
    		catch (IOException e) {
    			// stay on this list, so that the error shows and the diagnosis can be sent again
    			this.append("exception!", null);
    			// Error lines land at index 3 and above, and the size check on selection keeps
    			// them from being sent as a diagnosis.
    			this.append(e.toString(), null);
    			this.append(e.getMessage(), null);
    			e.printStackTrace();
    		}
    		finally {
    			try {
    				// hc stays null when Connector.open fails, so only an opened connection is
    				// closed.
    				if (hc != null) hc.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
        }

	}




	public void idFound(int id) {
		this.patientID = id;
		while (size() > diagnoses.length) delete(diagnoses.length); // errors of an earlier send
		this.setTitle("Enter patient " + id + " diagnosis:");
		midlet.setToDisplay(this);
	}




}
