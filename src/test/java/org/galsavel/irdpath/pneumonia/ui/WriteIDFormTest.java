/*
 * Writes IDs onto two card files through the Write RFID Card path, then scans each file back. This
 * checks that each file keeps the ID written to it and not the other one.
 */
package org.galsavel.irdpath.pneumonia.ui;

import static org.galsavel.irdpath.pneumonia.ui.Phone.*;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WriteIDFormTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
	}

	private void write(String id, File card) throws Exception {
		choose("Write RFID Card");
		enterID(id);
		await("Scan a Bracelet");
		awaitText("Show the card to read.");
		showCard(card);
		await(MENU);
	}

	private void scan(File card, String id) throws Exception {
		choose("Scan RFID");
		await("Scan a Bracelet");
		showCard(card);
		await("Enter patient " + id + " diagnosis:");
		// Cancel returns to the menu without sending a diagnosis, so the next write starts from
		// the menu.
		command("Cancel");
		await(MENU);
	}

	@Test
	public void eachBraceletGetsTheIDEnteredForIt() throws Exception {
		// The files are not created here; the write path creates them.
		File first = new File(folder.getRoot(), "first");
		File second = new File(folder.getRoot(), "second");
		write("51", first);
		scan(first, "51");
		write("52", second);
		scan(second, "52");
	}
}
