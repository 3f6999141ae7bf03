/* Stand-in for JSR 257's TargetType (see DiscoveryManager): only NDEF tags exist here. */
package javax.microedition.contactless;

public final class TargetType {

	public static final TargetType NDEF_TAG = new TargetType();

	private TargetType() {
	}
}
