/*
 * Starts the shop server, initialises the resource manager with a registry built by scanning the
 * ping test package, and gets a PingService proxy from its remoting service. Each test makes one
 * proxy call and checks which exception the server's answer turns into on the client.
 */
package host;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.pelmeria.android.component.info.test.PingException;
import com.pelmeria.android.component.info.test.PingService;
import com.pelmeria.android.ifxcore.exceptions.ServerMaintenanceException;
import com.pelmeria.android.ifxcore.jni.JNIDevice;
import com.pelmeria.android.ifxcore.jni.JNIResourceManager;
import com.pelmeria.utils.reflect.AnnotationScanner;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import host.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

/** RPC through the app's remoting proxy against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemotingTest {
	private PingService _ping;

	@Before
	public void setUp() {
		ShopServer.start();
		// Scanning only the test package is enough for the registry to know the ping service and
		// its exception types.
		AnnotationScanner scanner = new AnnotationScanner(RuntimeEnvironment.getApplication(), "com.pelmeria.android.component.info.test");
		scanner.start();
		NamedResourceRegistry registry = new NamedResourceRegistry();
		registry.init(scanner);
		JNIResourceManager rm = JNIResourceManager.init(1, 1, "http://" + ShopServer.hostName() + "/sync?version=1",
			RuntimeEnvironment.getApplication().getCacheDir().getPath(), UUID.randomUUID(),
			JNIDevice.withValues("android", "phone", "test", "host", "Android", "15", 35), registry);
		_ping = rm.getRemotingService().createProxyWithTimeoutAndRetry(PingService.class, 5, 0);
	}

	@Test
	public void businessErrorArrivesAsTheDeclaredException() {
		// The text passed to the call comes back as the display message, so the server's business
		// error was mapped onto the declared PingException with its message kept.
		PingException e = assertThrows(PingException.class, () -> _ping.businessExceptionPing("Please call us"));
		assertEquals("Please call us", e.getDisplayMessage());
	}

	@Test
	public void maintenanceStatusBecomesServerMaintenanceException() {
		// A maintenance answer is not a business error; the remoting layer raises its own
		// ServerMaintenanceException.
		assertThrows(ServerMaintenanceException.class, () -> _ping.maintenancePing());
	}
}
