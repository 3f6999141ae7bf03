/*
 * Stand-in for the diagnosis server that the descriptor's diagnosis-url names: it
 * answers each GET with 200 and prints the patient ID, the diagnosis and the IMEI
 * taken from the query. Its main then starts MicroEmulator with the arguments it
 * was given, in the same JVM, so the server ends when the emulator closes.
 */
package diagnosis;

import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

public class DiagnosisServer {

	/** The port of the descriptor's diagnosis-url. */
	static final int PORT = 8057;

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/diagnosis", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			System.out.println("Diagnosis received: " + query.replace('&', ' '));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		org.microemu.app.Main.main(args);
	}
}
