/* Stand-in for JSR 257's NDEFTagConnection; org.microemu.cldc.ndef.Connection implements it. */
package javax.microedition.contactless.ndef;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface NDEFTagConnection extends Connection {

	NDEFMessage readNDEF() throws IOException;

	void writeNDEF(NDEFMessage message) throws IOException;
}
