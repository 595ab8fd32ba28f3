package com.pelmeria.sonepar.ca.approvalorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.ifxshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.server.ShopServer;
import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: approval orders. Julie's account is in the approval workflow and may approve orders:
 * Account offers the approval orders awaiting her (synced with the user domain), an order's detail
 * lists its positions, Add product finds an article by text and adds it, and Checkout sends the
 * order with the added position: the server totals it, places it and takes it out of the awaiting
 * orders, which the list shows after the next sync.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalOrdersTest extends LoginTestBase {

	@Test
	public void listDetailAddProductAndSend() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "julie", "julie-pass-3", "C-30003");
		driver.click("Account");
		driver.click("Approval orders");
		driver.click("Site trailer wiring (Luc Roy)");
		driver.settle(3000, 30000);
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("This order will be sent for approval.") && texts.contains("Copper cable 14/2 NMD90"));
		driver.click("Add product");
		driver.type(0, "LED");
		driver.settle(3000, 30000);
		View row = driver.view("LED panel 2x4 40 W");
		// Climbs to the AdapterView's direct child, so that findViewById finds this row's button
		// and not another row's.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.button).performClick();
		driver.settle(3000, 30000);
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Copper cable 14/2 NMD90") && texts.contains("LED panel 2x4 40 W"));
		// send: the approval order's checkout (20 m at 1.89 and the added panel at 89.95)
		driver.click("Checkout");
		// Each choice and Next follows the checkout's steps in order. A step added or removed
		// shifts every click after it.
		driver.click("Sesco Toronto Downtown, Toronto");
		driver.click("Next");
		driver.click("Shipping address");
		driver.click("Next");
		driver.click("Next");
		driver.click("As soon as possible");
		driver.click("Next");
		driver.click("Next");
		// 20 × 1.89 = 37.80, plus 89.95 for the added panel, gives 127.75.
		assertTrue(driver.texts().toString(), driver.texts().contains("$127.75"));
		driver.click("Place order");
		assertTrue(driver.texts().toString(), driver.texts().contains("Order no.") && driver.texts().contains("100245"));
		driver.click("Done");
		driver.settle(3000, 30000);
		// Checks the server's own data, not only the screen: this value must be gone once the
		// order is placed.
		assertFalse(ShopServer.running().data().toString(), ShopServer.running().data().toString().contains("QU8tNzc="));
		texts = driver.texts();
		// The list is read after the settle, since it changes only with the next sync.
		assertTrue(texts.toString(), texts.contains("Approval orders") && !texts.contains("Site trailer wiring (Luc Roy)"));
	}
}
