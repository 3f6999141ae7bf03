/*
 * Stand-in for the NFC reader's connection to a card (JSR 257's NDEFTagConnection),
 * plugged into MicroEmulator's Connector for the scheme "ndef:<card file path>".
 * writeNDEF stores the whole message in the file; readNDEF gives it back. A file
 * that does not exist yet is a blank card: it holds no record.
 */
package org.microemu.cldc.ndef;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.contactless.ndef.NDEFMessage;
import javax.microedition.contactless.ndef.NDEFRecord;
import javax.microedition.contactless.ndef.NDEFRecordType;
import javax.microedition.contactless.ndef.NDEFTagConnection;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, NDEFTagConnection {

	private File card;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection connection = new Connection();
		connection.card = new File(name.substring(name.indexOf(':') + 1));
		return connection;
	}

	public NDEFMessage readNDEF() throws IOException {
		if (!card.exists()) {
			return new NDEFMessage(new NDEFRecord[0]);
		}
		DataInputStream in = new DataInputStream(new FileInputStream(card));
		try {
			NDEFRecord[] records = new NDEFRecord[in.readInt()];
			for (int i = 0; i < records.length; i++) {
				int format = in.readInt();
				byte[] name = readBytes(in);
				records[i] = new NDEFRecord(new NDEFRecordType(format, name == null ? null : new String(name, "UTF-8")),
						readBytes(in), readBytes(in));
			}
			return new NDEFMessage(records);
		} finally {
			in.close();
		}
	}

	public void writeNDEF(NDEFMessage message) throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(card));
		try {
			NDEFRecord[] records = message.getRecords();
			out.writeInt(records.length);
			for (NDEFRecord record : records) {
				String name = record.getRecordType().getName();
				out.writeInt(record.getRecordType().getFormat());
				writeBytes(out, name == null ? null : name.getBytes("UTF-8"));
				writeBytes(out, record.getId());
				writeBytes(out, record.getPayload());
			}
		} finally {
			out.close();
		}
	}

	public void close() {
	}

	private static byte[] readBytes(DataInputStream in) throws IOException {
		int length = in.readInt();
		if (length < 0) {
			return null;
		}
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return bytes;
	}

	private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
		out.writeInt(bytes == null ? -1 : bytes.length);
		if (bytes != null) {
			out.write(bytes);
		}
	}
}
