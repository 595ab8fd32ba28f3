package com.pelmeria.android.component.debuginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.server.ShopServer;
import start.AppDriver;

/**
 * Job: the debug info screen, opened by holding the account screen's version row for three
 * seconds, and its remoting test against the server: a ping echo comes back unchanged, a
 * business error brings the server's display message.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugInfoTest {

	@Test
	public void debugInfoRemotingTestRunsAgainstServer() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Skip");
		driver.click("Account");
		// the row of the list that holds the version
		View version = driver.view("4.0.1 (40001001)");
		// Climbs from the version label to the direct child of the RecyclerView, the list row that
		// the hold is sent to.
		while (!(version.getParent() instanceof RecyclerView)) {
			version = (View) version.getParent();
		}
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, with no UP, so the press stays held while settle lets time
		// pass; its 4000 is past the three-second hold.
		version.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		driver.settle(4000, 10000);
		assertEquals("DebugInfoActivity", driver.top().getClass().getSimpleName());
		driver.click("Remoting Test");
		driver.click("Ping echo");
		driver.settle(2000, 20000);
		List<String> texts = driver.texts();
		// The echo counts as passed when no error title shows.
		assertFalse(texts.toString(), texts.contains("Ping Echo Error"));
		driver.click("Ping business error (My Custom Display Message)");
		driver.settle(2000, 20000);
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Ping Business Error"));
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("displayMessage: My Custom Display Message")));
	}
}
