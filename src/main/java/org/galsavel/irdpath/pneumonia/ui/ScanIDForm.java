/*
 * Waits for an NDEF tag scan and hands the IdentificationListener to its NDEFReader.
 * getMyTAGReader builds the reader once and reuses it. clearForm registers that reader as
 * NDEFUtil's handler, so it becomes the active handler only after clearForm runs. Back returns to
 * the previous screen.
 */
package org.galsavel.irdpath.pneumonia.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.galsavel.irdpath.pneumonia.ui.api.IdentificationListener;
import org.galsavel.irdpath.pneumonia.util.NDEFReader;
import org.galsavel.irdpath.pneumonia.util.NDEFUtil;

public class ScanIDForm extends Form implements CommandListener {


	Command cmdBack = new Command("Back", Command.BACK, 0);

	PneumoniaIDMidlet midlet = null;
	Displayable previousDisplayable = null;

	NDEFReader ndefReader = null;
	IdentificationListener idListener;
	
	public ScanIDForm(PneumoniaIDMidlet midlet) {

		super("Scan a Bracelet");
		this.midlet = midlet;
		this.addCommand(cmdBack);
		this.setCommandListener(this);

		this.append("Show the card to read.");
	}



	public void setPreviousDisplayable(Displayable displayable) {
		this.previousDisplayable = displayable;
	}





	public void setIdentificationListener(IdentificationListener listener) {
		this.idListener = listener;
		// Creates the reader here if none exists yet, so it gets the listener before any scan.
		this.getMyTAGReader().setIdentificationListener(listener);
	}



	public void clearForm() {
		// Re-registered on each showing, because WriteIDForm replaces the handler with its writer.
		NDEFUtil.getUtil().setHandler(getMyTAGReader());
		// Resets the form to its single prompt.
		this.deleteAll();
		this.append("Show the card to read.");
	}

	public void commandAction(Command cmd, Displayable displayable) {

        if(cmd.equals(cmdBack)) {
        	midlet.setToDisplay(previousDisplayable);


        }


	}


	

	/**
	 * Lazily created on first call and kept for the life of the form.
	 */
	public NDEFReader getMyTAGReader(){
		if(ndefReader==null){
			ndefReader = new NDEFReader(this);
		}

		return ndefReader;
	}

	
}
