/* Stand-in for JSR 257's TargetListener (see DiscoveryManager). */
package javax.microedition.contactless;

public interface TargetListener {

	void targetDetected(TargetProperties[] tProp);
}
