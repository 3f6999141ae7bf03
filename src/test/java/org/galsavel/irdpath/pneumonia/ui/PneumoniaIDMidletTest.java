/*
 * Starts the MIDlet and checks that its menu shows these three entries in this order. It then
 * chooses Exit and waits for the MIDlet to end.
 */
package org.galsavel.irdpath.pneumonia.ui;

import static org.galsavel.irdpath.pneumonia.ui.Phone.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PneumoniaIDMidletTest {

	@Test
	public void startsOnTheMenuAndExitEndsTheMidlet() throws Exception {
		start();
		List menu = (List) current();
		assertArrayEquals(new String[] { "Scan RFID", "Enter ID", "Write RFID Card" },
				new String[] { menu.getString(0), menu.getString(1), menu.getString(2) });

		command("Exit");
		// Checks every 50 ms, up to 100 times (5 seconds), until the bridge no longer reports this
		// MIDlet.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			Thread.sleep(50);
		}
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
