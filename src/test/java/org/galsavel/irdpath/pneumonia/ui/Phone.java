package org.galsavel.irdpath.pneumonia.ui;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The MIDlet started by the descriptor in MicroEmulator with no display, used as a
 * person uses it: commands chosen on the screen shown, cards shown on standard input.
 * MicroEmulator loads the MIDlet's classes itself, so screens are reached through
 * javax.microedition only. Each test class runs in a JVM of its own.
 */
class Phone {

	/**
	 * Given to the emulator as com.nokia.IMEI, and expected back in the diagnosis query.
	 */
	static final String IMEI = "356938035643809";
	/**
	 * The menu's title; await and backToMenu recognise the menu by it.
	 */
	static final String MENU = "Select identification method:";

	static MIDlet midlet;
	static Displayable menu;
	private static PipedOutputStream cards;

	/**
	 * Call this once per JVM. System.in is replaced first because the card reader reads System.in
	 * as it is when the reader is first created.
	 */
	static void start() throws Exception {
		cards = new PipedOutputStream();
		System.setIn(new PipedInputStream(cards));
		System.setProperty("com.nokia.IMEI", IMEI);
		Headless.main(new String[] { "--propertiesjad", "src/main/resources/PneumoniaID.jad",
				"org.galsavel.irdpath.pneumonia.ui.PneumoniaIDMidlet" });
		midlet = MIDletBridge.getCurrentMIDlet();
		menu = await(MENU);
	}

	/** Goes back to the menu from wherever the last test left the phone. */
	static void backToMenu() throws InterruptedException {
		// Sets the menu directly rather than pressing Back, so this works from any screen a test
		// ended on.
		Display.getDisplay(midlet).setCurrent(menu);
		await(MENU);
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	/** Waits until the screen titled so is shown. */
	static Displayable await(String title) throws InterruptedException {
		// 100 tries 50 ms apart give a screen up to 5 seconds to appear.
		for (int i = 0; i < 100; i++) {
			Displayable shown = current();
			if (shown != null && title.equals(shown.getTitle())) {
				return shown;
			}
			Thread.sleep(50);
		}
		fail("not shown: " + title + ", but " + current().getTitle());
		return null;
	}

	/** Picks an entry of the list shown. */
	static void choose(String entry) throws Exception {
		List list = (List) current();
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).equals(entry)) {
				// The entry is selected first so the listener sees it, then SELECT_COMMAND is sent
				// as an implicit list sends it. The listener runs on the test thread.
				list.setSelectedIndex(i, true);
				listener(list).commandAction(List.SELECT_COMMAND, list);
				return;
			}
		}
		fail("no entry " + entry);
	}

	/** Chooses a command of the screen shown, as its soft key does. */
	static void command(String label) throws Exception {
		Displayable shown = current();
		// Uses reflection because MIDP has no public way to read a screen's commands or listener.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object command : (java.util.Vector) commands.invoke(shown)) {
			if (((Command) command).getLabel().equals(label)) {
				listener(shown).commandAction((Command) command, shown);
				return;
			}
		}
		fail("no command " + label + " on " + shown.getTitle());
	}

	/**
	 * The first item of the patient-information form must be the ID TextField.
	 */
	static void enterID(String id) throws Exception {
		((TextField) ((Form) await("Enter patient information:")).get(0)).setString(id);
		command("OK");
	}

	static void showCard(File card) throws IOException {
		// One card path per line, because the reader takes each non-blank line as a path. A path
		// must not contain a newline.
		cards.write((card.getPath() + "\n").getBytes());
		cards.flush();
	}

	/** Waits until the form shown holds the text. */
	static void awaitText(String text) throws InterruptedException {
		// The form is read once, so a screen change during the wait is not seen. Every item must
		// be a StringItem.
		Form form = (Form) current();
		for (int i = 0; i < 100; i++) {
			for (int j = 0; j < form.size(); j++) {
				if (((StringItem) form.get(j)).getText().contains(text)) {
					return;
				}
			}
			Thread.sleep(50);
		}
		fail("not on " + form.getTitle() + ": " + text);
	}

	private static CommandListener listener(Displayable shown) throws Exception {
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		listener.setAccessible(true);
		return (CommandListener) listener.invoke(shown);
	}
}
