/*
 * Drives the MIDlet along the Enter ID path to patient 42's diagnosis list and checks what it
 * sends to a local HTTP server. The server's handler adds each request's query to queries and
 * answers with the code held in status, so a test can make a send fail. Before each test the phone
 * goes back to the menu and the queue is emptied, so a query left by an earlier test doesn't
 * count.
 */
package org.galsavel.irdpath.pneumonia.ui;

import static org.galsavel.irdpath.pneumonia.ui.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class DiagnosisFormTest {

	/** Listens where the descriptor's diagnosis-url points. */
	static HttpServer server;
	static final BlockingQueue<String> queries = new LinkedBlockingQueue<String>();
	/**
	 * Volatile because the server's handler thread reads it while the test thread sets it.
	 */
	static volatile int status = 200;

	@BeforeClass
	public static void startPhoneAndServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 8057), 0);
		server.createContext("/diagnosis", exchange -> {
			queries.add(exchange.getRequestURI().getQuery());
			// A length of -1 sends the response with no body, so only the status code matters.
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		// The server starts before the phone, so it is already listening when the first diagnosis
		// is sent.
		start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void fromTheMenu() throws Exception {
		backToMenu();
		queries.clear();
	}

	private void diagnosisOf42() throws Exception {
		choose("Enter ID");
		enterID("42");
		await("Enter patient 42 diagnosis:");
	}

	@Test
	public void enteredIDOpensItsDiagnosisAndBackReturnsToMenu() throws Exception {
		choose("Enter ID");
		await("Enter patient information:");
		command("Back");
		await(MENU);

		diagnosisOf42();
	}

	@Test
	public void diagnosisIsSentWithItsPlaceholdersFilled() throws Exception {
		diagnosisOf42();
		choose("Mild Pneumonia");

		// The entry's space arrives as an underscore, and the IMEI is the one Phone sets at start.
		// If nothing arrives within 5 seconds, poll gives null and the comparison fails.
		assertEquals("patient=42&diagnosis=Mild_Pneumonia&imei=" + IMEI, queries.poll(5, TimeUnit.SECONDS));
		await(MENU);
	}

	@Test
	public void failedSendStaysOnItsDiagnosisWithTheError() throws Exception {
		diagnosisOf42();
		status = 500;
		choose("Mild Pneumonia");
		// Puts the status back to 200 so that the retry below is answered with success.
		status = 200;
		Thread.sleep(500); // the time a change of screen takes
		// After the failed send, the phone still shows patient 42's diagnosis screen.
		assertEquals("Enter patient 42 diagnosis:", current().getTitle());
		choose("exception!");
		choose("Mild Pneumonia");
		await(MENU);

		diagnosisOf42();
		// Opening patient 42's diagnosis again gives a list of three entries. This checks what the
		// list holds after the error was shown.
		assertEquals(3, ((List) current()).size());
	}

	@Test
	public void cancelSendsNothing() throws Exception {
		diagnosisOf42();
		command("Cancel");

		await(MENU);
		// A null from poll means no request reached the server within a second.
		assertNull(queries.poll(1, TimeUnit.SECONDS));
	}
}
