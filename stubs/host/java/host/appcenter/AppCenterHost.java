/*
 * Stands in for: the device's network route to App Center's ingestion (https://in.appcenter.ms). As each
 * app process starts (before its Application is created), the host points the App Center SDK's sender at
 * the ingestion the build setting names (appcenter.logUrl, see host/appcenter.properties): the stand-in
 * AppCenterIngestion on this machine, never App Center's servers.
 */
package host.appcenter;

import com.microsoft.appcenter.AppCenter;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import javax.net.ssl.SSLContext;

public class AppCenterHost implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		AppCenter.setLogUrl(logUrl());
		// The SDK's HttpsURLConnection runs on the JDK's TLS, whose classes take the parameters of their
		// named groups from the first provider when they initialize: done here, before Robolectric puts
		// Conscrypt first (the JDK's TLS can't use Conscrypt's EC parameters).
		try {
			SSLContext.getDefault().createSSLEngine();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The build setting appcenter.logUrl. */
	static String logUrl() {
		try (InputStream in = AppCenterHost.class.getResourceAsStream("/host/appcenter.properties")) {
			Properties settings = new Properties();
			settings.load(in);
			return settings.getProperty("logUrl");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
