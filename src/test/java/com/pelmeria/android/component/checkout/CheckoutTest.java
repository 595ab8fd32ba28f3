package com.pelmeria.android.component.checkout;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.component.basket.BasketTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Checkout of a basket from the app's start: log in, 3 m of article 1001 (Anna's net price 1.62) put
 * into the basket from the Cables list, checkout from the Cart; the checkout's steps on the
 * server's answers (store, shipping address from the user's addresses, as soon as possible, remark form with the order reference) up to the summary, totalled by the server;
 * account C-10007 pays on invoice (its payment step after the summary also offers cards);
 * placing the order acknowledges its number, empties the basket, and the order shows in Orders
 * for the account it was placed for (C-10007, not Anna's first account).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends LoginTestBase {

	@Test
	public void checksOutTheBasketAndPlacesTheOrder() throws Exception {
		AppDriver driver = loginScreen();
		// The order goes to this account, not the user's first account.
		logIn(driver, "anna", "anna-pass-1", "C-10007");
		driver.click("Electrical");
		driver.click("Cables");
		// The first row's button is that of article 1001.
		BasketTest.pickQuantity(driver, BasketTest.find(driver.topView(), View.class, "button"), "3"); // the first row's
		driver.click("Next"); // its cut lengths: one cut of 3 m
		driver.click("Add");
		BasketTest.cartTab(driver);
		driver.click("Checkout");

		driver.click("Sesco Toronto Downtown, Toronto");
		driver.click("Next");
		driver.click("Shipping address");
		driver.click("Next");
		// Must match exactly, including the newlines and the space after "1200".
		assertTrue(driver.texts().toString(), driver.texts().contains("Tremblay Electric\nTremblay Electric\nQueen Street East 1200 \nToronto ON M4M 1K1"));
		driver.click("Next");
		driver.click("As soon as possible");
		driver.click("Next");
		driver.type(0, "Leave at the back door");
		driver.type(1, "PO-7781");
		driver.click("Next");
		assertTrue(driver.texts().toString(), driver.texts().contains("Summary") && driver.texts().contains("Total")
				&& driver.texts().stream().anyMatch(t -> t.endsWith("4.86")));
		// After the summary comes the payment step.
		driver.click("Next");
		// the account may pay by card or on invoice: on invoice the order is placed at once
		driver.click("Invoice");
		driver.click("Place order");
		// the acknowledgement shows the number the server gave the order (its data's next order number)
		assertTrue(driver.texts().toString(), driver.texts().contains("Order no.") && driver.texts().contains("100245"));
		assertTrue("ordered positions leave the basket", App.getInstance().getBasket().count() == 0);
		driver.click("Done");
		// Waits for the sync that placing the order started, so Orders lists it.
		driver.settle(3000, 30000);
		// the order came with the user domain's sync that placing it started
		driver.click("Orders");
		driver.settle(3000, 30000);
		// "Cons.:" shows the account the order was placed for.
		assertTrue(driver.texts().toString(), driver.texts().contains("100245 / Received") && driver.texts().contains("Ref.: PO-7781")
				&& driver.texts().contains("Cons.: C-10007"));
	}
}
