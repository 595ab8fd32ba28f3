package com.pelmeria.android.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import host.server.ShopServer;
import start.AppDriver;

/**
 * Job: the shop's language switches the app's language. From the app's start (onboarding skipped,
 * as a guest) Account → Shop picks the Québec shop (language "fr" in the server's shop
 * configurations); the app restarts into that shop (its departments) and the restarted screens
 * run in the shop's language: the configuration locale the app sets is French. (The app ships no
 * French strings, so its own texts stay in the default language.)
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTest {

	@Test
	public void quebecShopSwitchesTheAppToFrench() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Skip");
		driver.click("Account");
		Activity before = driver.top();
		// The app starts in English, so the French asserted later comes from the switch.
		assertEquals("en", before.getResources().getConfiguration().getLocales().get(0).getLanguage());
		// The current shop's row opens the shop choice.
		driver.click("Sesco Ontario");
		driver.click("Sesco Québec");
		// A long settle, since the app restarts into the new shop.
		driver.settle(3000, 60000);
		Activity after = driver.top();
		// A different activity: the screens were restarted.
		assertNotSame(before, after);
		// A Québec department from the server's data; the app's own strings stay in the default
		// language.
		assertTrue(driver.texts().toString(), driver.texts().contains("Électricité"));
		assertEquals("fr", after.getResources().getConfiguration().getLocales().get(0).getLanguage());
	}
}
