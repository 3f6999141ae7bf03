/* Stand-in for JSR 257's NDEFRecord: a type, an id and a payload. */
package javax.microedition.contactless.ndef;

public class NDEFRecord {

	private final NDEFRecordType type;
	private final byte[] id;
	private final byte[] payload;

	public NDEFRecord(NDEFRecordType type, byte[] id, byte[] payload) {
		this.type = type;
		this.id = id;
		this.payload = payload;
	}

	public NDEFRecordType getRecordType() {
		return type;
	}

	public byte[] getId() {
		return id;
	}

	public byte[] getPayload() {
		return payload;
	}
}
