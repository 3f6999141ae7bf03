/*
 * Stand-in for JSR 257's DiscoveryManager and the phone's NFC reader, which no
 * registry serves. A card is a file: typing its path on a line of standard input
 * shows it to the phone, and the listeners added for NDEF_TAG are told.
 */
package javax.microedition.contactless;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {

	private static DiscoveryManager instance;

	private final List<TargetListener> listeners = new CopyOnWriteArrayList<TargetListener>();

	public static synchronized DiscoveryManager getInstance() {
		if (instance == null) {
			instance = new DiscoveryManager();
			Thread reader = new Thread(instance::readCards, "NFC reader");
			reader.setDaemon(true);
			reader.start();
		}
		return instance;
	}

	/** Only NDEF_TAG exists here, so every listener is told of every card. */
	public void addTargetListener(TargetListener listener, TargetType type) {
		listeners.add(listener);
	}

	private void readCards() {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try {
			for (String line; (line = in.readLine()) != null;) {
				if (line.trim().length() > 0) {
					TargetProperties[] shown = { new TargetProperties(line.trim()) };
					for (TargetListener listener : listeners) {
						listener.targetDetected(shown);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
