package com.pelmeria.sonepar.ca.component.checkout;

import static org.junit.Assert.assertTrue;

import android.view.View;

import ch.datatrans.payment.PaymentController;

import com.pelmeria.android.App;
import com.pelmeria.android.component.basket.BasketTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * The CA card payment from the app's start: Anna's account C-10007 may pay by credit card (and on
 * invoice); she puts 2 LED panels into the basket and checks out from the Cart. The payment step
 * after the summary offers Invoice and the cards; paying with Visa while the payment provider
 * stand-in declines (unpaid) shows the payment error and places no order; once the test says the
 * card holder pays, the same choice settles the transaction and the order is placed.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest extends LoginTestBase {

	@Test
	public void declinedCardPaymentPlacesNoOrderAPaidOneDoes() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10007");

		driver.click("Electrical");
		driver.click("Lighting");
		BasketTest.pickQuantity(driver, BasketTest.find(driver.topView(), View.class, "button"), "2");
		driver.click("Add");
		BasketTest.cartTab(driver);
		driver.click("Checkout");
		driver.settle();
		driver.click("Sesco Toronto Downtown, Toronto");
		driver.click("Next");
		driver.click("Shipping address");
		driver.click("Next");
		driver.click("Next");
		driver.click("As soon as possible");
		driver.click("Next");
		driver.click("Next");
		driver.click("Next");
		assertTrue(driver.texts().toString(), driver.texts().contains("Payment method") && driver.texts().contains("Invoice"));
		driver.click("Visa");
		driver.click("Next");
		// Card payment runs through the payment provider in background work, so this settle waits
		// for 2 s of quiet (at most 30 s) instead of the default 1.5 s.
		driver.settle(2000, 30000);
		assertTrue(driver.texts().toString(), driver.texts().contains("Payment failed")
				&& driver.texts().contains("The payment could not be completed."));
		driver.click("OK");
		// The 2 panels were added in one step as one position, and count() counts positions, so 1
		// means the basket is untouched.
		assertTrue("no order placed: the basket keeps its position", App.getInstance().getBasket().count() == 1);

		// From here on the provider reports the transaction as paid. Next is tapped again without
		// choosing a card anew.
		PaymentController.setPaid(true);
		driver.click("Next");
		driver.settle(2000, 30000);
		assertTrue(driver.texts().toString(), driver.texts().contains("Order no.") && driver.texts().contains("100245"));
		assertTrue("ordered positions leave the basket", App.getInstance().getBasket().count() == 0);
	}
}
