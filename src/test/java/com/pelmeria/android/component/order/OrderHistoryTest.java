package com.pelmeria.android.component.order;

import static org.junit.Assert.assertTrue;

import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: order history from the app's start. Anna logs in, chooses her account and opens Orders:
 * the server's orders show with their dates and states; an order opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest extends LoginTestBase {

	@Test
	public void orderHistoryShowsServerOrdersAndOpensDetail() throws Exception {
		AppDriver driver = loginScreen();
		// The last argument is the customer account chosen after login.
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		// the world page's Orders tile (the account screen's Orders row lies below its list's view)
		driver.click("Orders");
		// Waits for the orders to load from the server before reading texts.
		driver.settle(3000, 30000);
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("100240")));
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("100243")));
		assertTrue(texts.toString(), texts.contains("Ref.: PO-5120") && texts.contains("Ref.: PO-5133"));
		// Opens the row whose text holds the order number; get() fails the test if there is no
		// such row.
		driver.click(texts.stream().filter(t -> t.contains("100240")).findFirst().get());
		driver.settle(3000, 30000);
		texts = driver.texts();
		// the order's detail: its number, date and state, loaded from the server
		assertTrue(texts.toString(), texts.contains("Order information"));
		// This date comes from the server's order, so it shows the detail was loaded.
		assertTrue(texts.toString(), texts.contains("November 24, 2025"));
		assertTrue(texts.toString(), !texts.contains("The order could not be loaded."));
	}
}
