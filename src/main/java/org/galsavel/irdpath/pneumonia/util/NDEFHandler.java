/*
 * Subclasses receive tag properties forwarded from contactless discovery and act on them.
 */
package org.galsavel.irdpath.pneumonia.util;

import javax.microedition.contactless.TargetProperties;

public abstract class NDEFHandler {

	public abstract void targetDetectionMade(TargetProperties[] tProp);
}
