package com.pelmeria.android.component.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.server.ShopServer;
import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: logout from the account screen with its confirmation. Anna (account C-10001) taps Log out
 * and confirms; the app syncs her user domain first, logs out at the server (her session ends)
 * and restarts: the restarted app is a guest's again, its account screen offers the login.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends LoginTestBase {

	@Test
	public void confirmedLogoutSyncsLogsOutAndRestartsAsGuest() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		driver.click("Account");
		// The session exists beforehand, so its absence later shows the logout reached the server.
		assertTrue(ShopServer.running().sessionUsers().contains("anna"));
		// The sync count before logout; any growth proves a sync ran.
		int syncs = ShopServer.running().syncCalls().size();
		driver.click("Log out");
		assertTrue(driver.texts().toString(), driver.texts().contains("Do you really want to log out?"));
		// The activity before confirming; after the restart a different one must be on top.
		Activity before = driver.top();
		// The dialog's confirm button; the first "Log out" only opened the dialog.
		driver.click("Log out");
		driver.settle(3000, 60000);
		// the user domain was synced before the logout, which ended the session at the server
		assertTrue(ShopServer.running().syncCalls().size() > syncs);
		assertFalse(ShopServer.running().sessionUsers().contains("anna"));
		assertNotSame(before, driver.top());
		driver.click("Account");
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Log in"));
		// Neither logged-in action may be left after the restart.
		assertFalse(texts.toString(), texts.contains("Log out") || texts.contains("Change account"));
	}
}
