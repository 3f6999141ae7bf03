/*
 * Callback interface for being told that an ID has been written.
 */
package org.galsavel.irdpath.pneumonia.ui.api;

public interface IDWrittenListener {
	public void written();
}
