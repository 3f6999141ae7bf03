/*
 * Start menu that routes the user to scanning, typing or writing a patient ID. Each form is
 * created on first selection, then reused and cleared before every showing. One DiagnosisForm
 * receives IDs from both the scan and the enter forms. The write path sends the ID from a second
 * EnterIDForm into WriteIDForm.
 */
package org.galsavel.irdpath.pneumonia.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainList extends List implements CommandListener {

	public Command cmdExit = new Command("Exit", Command.EXIT, 0);


	PneumoniaIDMidlet midlet;
	ScanIDForm sForm = null;
	EnterIDForm eForm = null;
	EnterIDForm wForm = null;
	DiagnosisForm dForm = null;
	WriteIDForm widForm = null;

	public MainList(PneumoniaIDMidlet midlet){
		super("Select identification method:", List.IMPLICIT,
				new String[] {"Scan RFID", "Enter ID", "Write RFID Card"}, null);
		this.midlet = midlet;
		init();
	}

	private void init() {

		addCommand(cmdExit);
		setCommandListener(this);

	}


	public void commandAction(Command cmd, Displayable displayable) {

		// Created on any command, so it exists before any form gets it as listener.
		if (dForm == null) {
			dForm = new DiagnosisForm(midlet);
			dForm.setCancelDisplayable(this);
		}

		if (cmd == List.SELECT_COMMAND) {
			int index = this.getSelectedIndex();
			
			// Cases follow the order of the three labels passed to the constructor.
			switch (index) {
			case 0:
				if (sForm == null) {
					sForm = new ScanIDForm(midlet);
					sForm.setPreviousDisplayable(this);
					sForm.setIdentificationListener(dForm);
				}
				sForm.clearForm();
				midlet.setToDisplay(sForm);
				break;
			case 1:

				if (eForm == null) {
					eForm = new EnterIDForm(midlet);
					eForm.setIdentificationListener(dForm);
					eForm.setPreviousDisplayable(this);
				}
				eForm.clearForm();
				midlet.setToDisplay(eForm);
				break;
			case 2:
				//write rfid card
				if (widForm == null) {
					widForm = new WriteIDForm(midlet);
					widForm.setWrittenDisplayable(this);
				}
				if (wForm == null) {
					wForm = new EnterIDForm(midlet);
					wForm.setPreviousDisplayable(this);
				}
				// Relinked on every selection: IDs typed in wForm go to widForm, and Back from
				// widForm returns to wForm.
				widForm.setPreviousDisplayable(wForm);
				wForm.setIdentificationListener(widForm);
				widForm.clearForm();
				wForm.clearForm();
				
				midlet.setToDisplay(wForm);
				break;
			}
			

		} else if (cmd.equals(cmdExit)) {
			try {
				// destroyApp calls notifyDestroyed, which ends the application.
				midlet.destroyApp(true);
			} catch (MIDletStateChangeException e) {
				e.printStackTrace();
			}
		}

	}
}
