/* Stand-in for JSR 257's NDEFMessage: the records that a card holds. */
package javax.microedition.contactless.ndef;

public class NDEFMessage {

	private final NDEFRecord[] records;

	public NDEFMessage(NDEFRecord[] records) {
		this.records = records;
	}

	public NDEFRecord[] getRecords() {
		return records;
	}
}
