package com.pelmeria.sonepar.ca.component.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job (CA account): from the app's start, logging in with a server user and choosing one of its
 * accounts; the account screen then offers the logout and shows the chosen customer and ship-to
 * on its account switch row.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSelectionTest extends LoginTestBase {

	@Test
	public void chosenAccountIsShownOnTheAccountScreen() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1");
		waitFor(driver, "Select account");
		driver.click("C-10001");
		driver.click("Done");
		waitFor(driver, "Account");
		driver.click("Account");
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Log out"));
		// The account switch row shows its value as the text right after the "Change account"
		// label.
		int switchRow = texts.indexOf("Change account");
		assertTrue(texts.toString(), switchRow >= 0);
		// The value is the customer and the ship-to, joined by " / ".
		assertEquals("C-10001 / S-1", texts.get(switchRow + 1));
	}

	/** The login and the account's sync run in the background: settles until the text shows. */
	private static void waitFor(AppDriver driver, String text) {
		// Up to 20 settles. The assert after the loop reports the screen's texts if the text never
		// shows.
		for (int i = 0; i < 20 && !driver.texts().contains(text); i++) {
			driver.settle();
		}
		assertTrue(driver.texts().toString(), driver.texts().contains(text));
	}
}
