package org.galsavel.irdpath.pneumonia.util;

/**
 * Text helper for string replacement.
 */
public class StringUtil {

	/**
	 * Appends each prefix plus the replacement, then continues after the match; for example,
	 * "a-b-c" with "-" becomes "a+b+c" when the replacement is "+".
	 */
	public static String replaceAll(String text, String searchString, String replacementString) {
		StringBuffer sBuffer = new StringBuffer();
		int pos = 0;

		// Replace all occurrences of searchString with replacementString
		while ((pos = text.indexOf(searchString)) != -1) {
			sBuffer.append(text.substring(0, pos) + replacementString);
			text = text.substring(pos + searchString.length());
		}
		sBuffer.append(text);

		return (sBuffer.toString());
	}
}
