package com.pelmeria.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelmeria.android.App;
import com.pelmeria.android.util.IdUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import host.appcenter.AppCenterIngestion;
import host.server.ShopServer;
import start.AppDriver;

/**
 * Job: crash reporting with the app's attachments. App Center starts with the app secret of the build
 * setting; the debug info screen's "Crash" ends the app, App Center's handler keeps the report, and the
 * app's next start sends it with the app's attachments (installation id and storage, logs) to App
 * Center's ingestion (the stand-in). The next start is a new process: the second test runs in a sandbox
 * of its own (another graphics mode, so its own class loader) on the storage the crashed process left.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CrashReportTest {

	/**
	 * The a_ and b_ prefixes, together with NAME_ASCENDING, fix the run order: b relies on the
	 * storage a leaves.
	 */
	@Test
	public void a_crashEndsTheApp() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Skip");
		driver.click("Account");
		// holding the version row opens the debug info screen
		View version = driver.view("4.0.1 (40001001)");
		// Climbs to the direct child of the RecyclerView, which is the list item that handles the
		// touch.
		while (!(version.getParent() instanceof RecyclerView)) {
			version = (View) version.getParent();
		}
		long now = SystemClock.uptimeMillis();
		// A DOWN with no UP is a held press. The settle of at least 4 s lets the long press fire.
		version.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		driver.settle(4000, 10000);
		try {
			driver.click("Crash");
			// fail throws an AssertionError, which the RuntimeException catch does not swallow.
			fail("no crash");
		} catch (RuntimeException e) {
			assertEquals("This is a CRASH", e.getMessage());
			driver.crash(e);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@LazyApplication(LazyApplication.LazyLoad.ON)
	public void b_nextStartSendsTheReportWithTheAppsAttachments() throws Exception {
		AppDriver.restoreStorage();
		AppCenterIngestion ingestion = AppCenterIngestion.start();
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		// Waits up to 30 s for the two attachments, which arrive after the error itself.
		for (long end = System.currentTimeMillis() + 30000;
				ingestion.logs("errorAttachment").size() < 2 && System.currentTimeMillis() < end; ) {
			driver.settle(500, 2000);
		}
		List<JsonObject> crashes = ingestion.logs("managedError");
		assertEquals(crashes.toString(), 1, crashes.size());
		JsonObject crash = crashes.get(0);
		assertEquals("java.lang.RuntimeException", crash.getAsJsonObject("exception").get("type").getAsString());
		assertEquals("This is a CRASH", crash.getAsJsonObject("exception").get("message").getAsString());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.appCenterAppSecret),
				crash.get("App-Secret").getAsString());
		// Keeps only this crash's attachments and decodes their Base64 data as UTF-8 text.
		List<String> attachments = ingestion.logs("errorAttachment").stream()
				.filter(a -> a.get("errorId").getAsString().equals(crash.get("id").getAsString()))
				.map(a -> new String(Base64.decode(a.get("data").getAsString(), Base64.DEFAULT), StandardCharsets.UTF_8))
				.collect(Collectors.toList());
		assertEquals(attachments.toString(), 2, attachments.size());
		// The installation id is compared in the hex form that App Center received.
		String installationId = IdUtil.uuidToHexString(App.getInstance().getInstallationId());
		// App Center's user: the app's installation id (kept across the restart)
		assertEquals(installationId, crash.get("userId").getAsString());
		// the general info (installation id, storage) and the app's logs
		assertTrue(attachments.toString(), attachments.stream().anyMatch(a -> a.startsWith("UUID: " + installationId + "\nInternal storage: \n  Total: ")));
	}
}
