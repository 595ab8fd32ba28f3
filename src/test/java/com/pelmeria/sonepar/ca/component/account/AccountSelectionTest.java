package com.pelmeria.sonepar.ca.component.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.server.ShopServer;
import start.AppDriver;

/**
 * Job (CA account): from the app's start, logging in with a server user and choosing one of its
 * accounts; the account screen then offers the logout and shows the chosen customer and ship-to
 * on its account switch row.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSelectionTest {

	@Test
	public void chosenAccountIsShownOnTheAccountScreen() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Log in");
		driver.type(0, "sesco");
		driver.type(1, "anna");
		driver.type(2, "anna-pass-1");
		driver.click("Log in");
		waitFor(driver, "Select account");
		driver.click("C-10001");
		driver.click("Done");
		waitFor(driver, "Account");
		driver.click("Account");
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Log out"));
		int switchRow = texts.indexOf("Change account");
		assertTrue(texts.toString(), switchRow >= 0);
		assertEquals("C-10001 / S-1", texts.get(switchRow + 1));
	}

	/** The login and the account's sync run in the background: settles until the text shows. */
	private static void waitFor(AppDriver driver, String text) {
		for (int i = 0; i < 20 && !driver.texts().contains(text); i++) {
			driver.settle();
		}
		assertTrue(driver.texts().toString(), driver.texts().contains(text));
	}
}
