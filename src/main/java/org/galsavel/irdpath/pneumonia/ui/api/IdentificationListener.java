package org.galsavel.irdpath.pneumonia.ui.api;

/**
 * The listener interface for receiving an identification event.
 */
public interface IdentificationListener {

	/**
	 * Receives the id as an int; implementations show their next screen.
	 */
	public void idFound(int id);
}
