/* Stand-in for JSR 257's NDEFRecordType: a format number and a name. */
package javax.microedition.contactless.ndef;

public class NDEFRecordType {

	private final int format;
	private final String name;

	public NDEFRecordType(int format, String name) {
		this.format = format;
		this.name = name;
	}

	public int getFormat() {
		return format;
	}

	public String getName() {
		return name;
	}
}
