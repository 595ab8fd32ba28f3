package com.pelmeria.sonepar.ca.component.account;

import static org.junit.Assert.assertEquals;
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
 * Job (CA): the account switch. Anna, working for customer C-10001 ship-to S-1, picks her other
 * account (C-10007, ship-to S-4) from the account screen's "Change account"; the app syncs that
 * account's user domain and restarts, and the account screen then names the new customer and
 * ship-to.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest extends LoginTestBase {

	@Test
	public void switchChangesCustomerAndShipTo() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		driver.click("Account");
		driver.click("Change account");
		driver.click("C-10007");
		// Kept so that the restart can be proven: the top activity after Done must be a different
		// instance.
		Activity before = driver.top();
		driver.click("Done");
		// Up to 90 s for the new account's sync and the restart.
		driver.settle(3000, 90000);
		assertNotSame(before, driver.top());
		List<String> synced = ShopServer.running().syncCalls();
		// Any sync call naming the new customer shows that its user domain was fetched.
		assertTrue(synced.toString(), synced.stream().anyMatch(s -> s.contains("C-10007")));
		driver.click("Account");
		List<String> texts = driver.texts();
		int switchRow = texts.indexOf("Change account");
		assertTrue(texts.toString(), switchRow >= 0);
		// The switch row must now show the new customer and ship-to in the same " / " form.
		assertEquals("C-10007 / S-4", texts.get(switchRow + 1));
	}
}
