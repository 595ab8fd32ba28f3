/*
 * Drives the app as a guest to the Account screen, then syncs the app's synced domains with a test
 * shop server and checks what the server received. The analytics domain must carry metadata and at
 * least one AppView hit whose category is the Account track category.
 */
package com.pelmeria.android.analytics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelmeria.android.App;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.core.CoreService;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: analytics. The screens a guest opens are tracked as hits, stored in the analytics domain
 * (the shop's ANALYTICS domain), and sent to the server with the next sync of the app's domains.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsSyncTest {

	@Test
	public void trackedScreenViewsGoToTheServerWithTheSync() throws Exception {
		ShopServer server = ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Skip");
		driver.click("Account");

		AtomicReference<Boolean> synced = new AtomicReference<>();
		// The result arrives through the callback, so it is stored in the reference and polled
		// below; returning Unit satisfies the Kotlin function type.
		App.getInstance().getSyncService().syncDomains(CoreService.getSyncedDomainKeys(), ok -> {
			synced.set(ok);
			return Unit.INSTANCE;
		});
		// Settles the app up to 100 times and stops as soon as the callback has reported; if it
		// never reports, the assertion below fails on null.
		for (int i = 0; i < 100 && synced.get() == null; i++) {
			driver.settle(100, 300);
		}
		assertEquals(Boolean.TRUE, synced.get());

		JsonObject received = server.data().getAsJsonObject("domains").getAsJsonObject("60");
		assertTrue(received.toString(), received.has("ANALYTICSMETADATA"));
		boolean accountView = false;
		for (java.util.Map.Entry<String, JsonElement> hit : received.getAsJsonObject("ANALYTICSMESSAGE").entrySet()) {
			JsonObject h = hit.getValue().getAsJsonObject();
			// The |= keeps the flag set once any hit matches, whatever order the hits come in.
			accountView |= h.get("@type").getAsString().equals("AppView")
					&& h.get("category").getAsInt() == DefaultTrackCategory.Account.id();
		}
		assertTrue(received.toString(), accountView);
	}
}
