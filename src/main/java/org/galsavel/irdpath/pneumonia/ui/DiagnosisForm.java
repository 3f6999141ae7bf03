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
	static String[] diagnoses = {"No Pneumonia", "Mild Pneumonia", "Severe Pneumonia"};


	public DiagnosisForm(PneumoniaIDMidlet midlet) {
	    super(null, List.IMPLICIT, diagnoses, null);
	    this.midlet = midlet;
	    addCommand(cmdCancel);
	    setCommandListener(this);
	}


	Displayable cancelDisplayable = null;

	public void setCancelDisplayable(Displayable displayable) {
		this.cancelDisplayable = displayable;
	}


	public void init() {

	}

	int patientID;


	public void commandAction(Command cmd, Displayable displayable) {

        if(cmd.equals(cmdCancel)) {
        	midlet.setToDisplay(cancelDisplayable);
        }

        else if (cmd == List.SELECT_COMMAND) {
        	           
            // fill the placeholders of the configured diagnosis URL
    		String url = midlet.getAppProperty("diagnosis-url");
    		url = StringUtil.replaceAll(url, "PATIENT_ID", Integer.toString(patientID));
    		url = StringUtil.replaceAll(url, "PATIENT_DIAGNOSIS", diagnoses[getSelectedIndex()]);
    		url = StringUtil.replaceAll(url, "PHONE_IMEI", System.getProperty("com.nokia.IMEI"));
    		url = StringUtil.replaceAll(url, " ", "_");
    		
    		try {
    		    HttpConnection hc = (HttpConnection) Connector.open(url);
    		    hc.openInputStream();        
    		} 
    		catch (IOException e) {
    			this.append("exception!", null);
    			this.append(e.toString(), null);
    			this.append(e.getMessage(), null);
    			e.printStackTrace();
    		}
    		
        	midlet.setToDisplay(cancelDisplayable);
        }

	}




	public void idFound(int id) {
		this.patientID = id;
		this.setTitle("Enter patient " + id + " diagnosis:");
		midlet.setToDisplay(this);
	}




}
