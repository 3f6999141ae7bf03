/*
 * Collects a numeric patient ID and passes it to the IdentificationListener that was set, or
 * returns to the previous screen on Back. MainList creates two instances: one feeds the diagnosis
 * list and one feeds the card writer.
 */
package org.galsavel.irdpath.pneumonia.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.galsavel.irdpath.pneumonia.ui.api.IdentificationListener;

public class EnterIDForm extends Form implements CommandListener {


	PneumoniaIDMidlet midlet = null;
	Displayable previousDisplayable = null;
	Command cmdBack = new Command("Back", Command.BACK, 0);
    Command cmdOK = new Command("OK", Command.OK, 0);


	TextField idField;
	/**
	 * Must be set before OK is pressed; it decides which screen follows.
	 */
	IdentificationListener idListener;

	public EnterIDForm(PneumoniaIDMidlet midlet) {

	    super("Enter patient information:");

	    this.midlet = midlet;

	    // NUMERIC limits input to a number of at most 10 characters.
	    idField = new TextField("Patient ID", "", 10, TextField.NUMERIC);

	    this.append(idField);

	    this.addCommand(cmdOK);
	    this.addCommand(cmdBack);
	    this.setCommandListener(this);

	}



	public void setPreviousDisplayable(Displayable displayable) {
		this.previousDisplayable = displayable;
	}

	public void setIdentificationListener(IdentificationListener listener) {
		this.idListener = listener;
	}


	/**
	 * Called before each showing so an earlier ID does not reappear.
	 */
	public void clearForm() {
		idField.setString("");
	}



	public void commandAction(Command cmd, Displayable displayable) {


        if(cmd.equals(cmdBack)) {

        	midlet.setToDisplay(previousDisplayable);

        } else if(cmd.equals(cmdOK)){

        	// The typed text is converted to an int before it is handed to the listener.
        	idListener.idFound(Integer.parseInt(idField.getString()));

        }
	}

}
