/*
 * Receives a patient ID from an EnterIDForm, builds an NDEFWriter carrying that ID and shows this
 * screen while a tag is presented. Each idFound discards the old writer, so a fresh one is built
 * with the new ID and registered with NDEFUtil. When the writer reports success through written,
 * the written screen is shown.
 */
package org.galsavel.irdpath.pneumonia.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.galsavel.irdpath.pneumonia.ui.api.IDWrittenListener;
import org.galsavel.irdpath.pneumonia.ui.api.IdentificationListener;
import org.galsavel.irdpath.pneumonia.util.NDEFUtil;
import org.galsavel.irdpath.pneumonia.util.NDEFWriter;

public class WriteIDForm extends Form implements CommandListener, IdentificationListener, IDWrittenListener {

	Command cmdBack = new Command("Back", Command.BACK, 0);

	PneumoniaIDMidlet midlet = null;
	Displayable previousDisplayable = null;
	Displayable writtenDisplayable = null;
	
	NDEFWriter ndefWriter = null;

	/**
	 * String form of the last ID received; null until idFound.
	 */
	String patientId = null;

	public WriteIDForm(PneumoniaIDMidlet midlet) {

		super("Scan a Bracelet");
		this.midlet = midlet;
		this.addCommand(cmdBack);
		this.setCommandListener(this);

	}

	public void setPreviousDisplayable(Displayable displayable) {
		this.previousDisplayable = displayable;
	}
	
	public void setWrittenDisplayable(Displayable displayable) {
		this.writtenDisplayable = displayable;
	}


	public void clearForm() {
		this.deleteAll();
		this.append("Show the card to read.");
	}

	public void commandAction(Command cmd, Displayable displayable) {

        if(cmd.equals(cmdBack)) {
        	midlet.setToDisplay(previousDisplayable);


        }


	}




	public NDEFWriter getMyTAGWriter(){
		if(ndefWriter==null){
			// The writer takes patientId at construction, so a new ID needs a new writer.
			ndefWriter = new NDEFWriter(this, this.patientId);
			ndefWriter.setIDWrittenListener(this);
		}

		return ndefWriter;
	}

	public void idFound(int id) {
		this.patientId = Integer.toString(id);
		// Without this reset, getMyTAGWriter would return the writer holding the previous ID.
		this.ndefWriter = null;
		NDEFUtil.getUtil().setHandler(getMyTAGWriter());
		midlet.setToDisplay(this);
	}


	public void written() {
		// MainList sets this to itself, so a finished write returns to the menu.
		midlet.setToDisplay(writtenDisplayable);
	}


}
