package com.pelmeria.sonepar.ca.quote;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: quotes. Julie's account may read quotes (QUOTE_READ_PERMISSION) and check out: Account
 * offers Quotes, the list shows her quotes (synced with the user domain), a quote's detail (loaded
 * from the server) shows its reference, state and positions (quantities in hundredths), and Buy
 * starts the checkout of the quote.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest extends LoginTestBase {

	@Test
	public void listDetailAndBuy() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "julie", "julie-pass-3", "C-30003");
		driver.click("Account");
		driver.click("Quotes");
		// The quote list comes with the user domain's sync, so this waits for 3 s of quiet (at
		// most 30 s).
		driver.settle(3000, 30000);
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Q-501") && texts.contains("Tower B rough-in") && texts.contains("Q-499"));
		driver.click("Q-501");
		// The detail is loaded from the server, hence the same long settle.
		driver.settle(3000, 30000);
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Active") && texts.contains("Copper cable 14/2 NMD90, Solid copper, 300 V") && texts.contains("200 m"));
		// Buy: the checkout of the quote (its positions, not the basket's) up to the summary, which
		// the server totals at the quoted prices; placing it acknowledges the order's number
		driver.click("Buy");
		// Buy opens the checkout screen directly, without passing through the Cart.
		assertTrue(screen(driver), screen(driver).endsWith("CheckoutActivity"));
		driver.click("Sesco Toronto Downtown, Toronto");
		driver.click("Next");
		driver.click("Shipping address");
		driver.click("Next");
		driver.click("Next");
		driver.click("As soon as possible");
		driver.click("Next");
		// Two Nexts after the delivery time reach the summary. Its total is the server's sum at
		// the quoted prices.
		driver.click("Next");
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Place order") && texts.contains("$1,248.00"));
		driver.click("Place order");
		assertTrue(driver.texts().toString(), driver.texts().contains("Order no.") && driver.texts().contains("100245"));
	}
}
