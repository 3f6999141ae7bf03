/*
 * Stand-in for JSR 257's TargetProperties (see DiscoveryManager): a card file shown
 * to the phone, reached as an NDEFTagConnection at the URL "ndef:<path>".
 */
package javax.microedition.contactless;

import javax.microedition.contactless.ndef.NDEFTagConnection;

public class TargetProperties {

	private final String path;

	TargetProperties(String path) {
		this.path = path;
	}

	public Class[] getConnectionNames() {
		return new Class[] { NDEFTagConnection.class };
	}

	public String getUrl(Class connectionName) {
		return "ndef:" + path;
	}

	public String getMapping() {
		return "card file";
	}
}
