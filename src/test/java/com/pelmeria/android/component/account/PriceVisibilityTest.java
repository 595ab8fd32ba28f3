package com.pelmeria.android.component.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job (settings): price visibility. Anna's order shows its totals; she turns gross and net
 * prices off in the account screen's settings, the setting then reads "No price" and the
 * order's totals are no longer shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceVisibilityTest extends LoginTestBase {

	@Test
	public void hidingPricesHidesOrderTotals() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		openOrder(driver);
		// The order total while prices are shown; the same text must be gone at the end.
		assertTrue(driver.texts().toString(), driver.texts().contains("189.00"));
		// Two backs: out of the order, then out of the order list.
		driver.top().onBackPressed();
		driver.settle();
		driver.top().onBackPressed();
		driver.settle();

		driver.click("Account");
		driver.click("Price visibility");
		// Both gross and net are switched off; only then does the setting read "No price".
		driver.click("Gross");
		driver.click("Net");
		driver.click("OK");
		assertTrue(driver.texts().toString(), driver.view("No price") != null);

		driver.click("Sesco");
		openOrder(driver);
		List<String> texts = driver.texts();
		// Proves the order opened, so the missing total is not just a missing screen.
		assertTrue(texts.toString(), texts.contains("Order information"));
		assertFalse(texts.toString(), texts.contains("189.00"));
	}

	private static void openOrder(AppDriver driver) {
		driver.click("Orders");
		driver.settle(3000, 30000);
		// The order whose text holds 100240; get() throws if it is not listed.
		driver.click(driver.texts().stream().filter(t -> t.contains("100240")).findFirst().get());
		driver.settle(3000, 30000);
	}
}
