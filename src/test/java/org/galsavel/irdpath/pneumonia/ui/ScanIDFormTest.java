/*
 * Checks the Scan RFID path. A card file holding one NDEF record is shown to the phone, and the
 * screen that follows depends on the record's id. The phone starts once for the class, and each
 * test begins from the menu.
 */
package org.galsavel.irdpath.pneumonia.ui;

import static org.galsavel.irdpath.pneumonia.ui.Phone.*;

import java.io.File;

import javax.microedition.contactless.ndef.NDEFMessage;
import javax.microedition.contactless.ndef.NDEFRecord;
import javax.microedition.contactless.ndef.NDEFRecordType;
import javax.microedition.contactless.ndef.NDEFTagConnection;
import javax.microedition.io.Connector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScanIDFormTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
	}

	@Before
	public void fromTheMenu() throws Exception {
		backToMenu();
	}

	/**
	 * Writes a one-record message into a new temporary file through an ndef: connection. The
	 * record's id holds the field name and its payload holds the value.
	 */
	private File card(String id, String payload) throws Exception {
		File card = folder.newFile();
		NDEFTagConnection connection = (NDEFTagConnection) Connector.open("ndef:" + card.getPath());
		connection.writeNDEF(new NDEFMessage(new NDEFRecord[] {
				new NDEFRecord(new NDEFRecordType(5, null), id.getBytes(), payload.getBytes()) }));
		connection.close();
		return card;
	}

	@Test
	public void braceletWithPatientIDOpensItsDiagnosis() throws Exception {
		choose("Scan RFID");
		await("Scan a Bracelet");
		awaitText("Show the card to read.");
		// A record with id PATIENT_ID and payload 73 opens patient 73's diagnosis.
		showCard(card("PATIENT_ID", "73"));
		await("Enter patient 73 diagnosis:");
	}

	@Test
	public void braceletWithoutPatientIDStaysOnScan() throws Exception {
		choose("Scan RFID");
		await("Scan a Bracelet");
		// The same payload under a different id leaves the scan form open, and the form reports
		// the missing PATIENT_ID.
		showCard(card("PATIENT_NAME", "73"));
		awaitText("Unable to find id: PATIENT_ID");
	}
}
