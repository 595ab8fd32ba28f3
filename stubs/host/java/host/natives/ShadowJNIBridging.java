/*
 * Stands in for: the native "ifxbreakpad" crash handler behind com.pelmeria.appcenter.JNIBridging.
 * The host has no native crashes to catch: setting up the listener does nothing.
 */
package host.natives;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.pelmeria.appcenter.JNIBridging", isInAndroidSdk = false)
public class ShadowJNIBridging {
	@Implementation
	protected void setupNativeCrashesListener(String dumpFolder) {
	}
}
