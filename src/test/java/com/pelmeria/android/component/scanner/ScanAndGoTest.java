/*
 * Logs in as anna with account C-10001, puts three of article 1001 into the basket through the
 * app's basket model rather than the catalog screens, then scans an in-store checkout QR code with
 * the Search tab's scanner. It checks that the scan opens checkout for the code's warehouse and
 * closes the scanner.
 */
package com.pelmeria.android.component.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.pelmeria.android.App;
import com.pelmeria.android.component.checkout.CheckoutActivity;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.camera.CameraDevice;
import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: Scan & Go, from the app's start: a logged-in customer with articles in the basket scans the
 * store's in-store checkout code (SOCA;<company>;InStoreCheckout;<warehouse>), and the basket goes
 * to the in-store checkout of that warehouse.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanAndGoTest extends LoginTestBase {

	@Test
	public void inStoreCodeStartsInStoreCheckoutOfTheBasket() throws Exception {
		CameraDevice.install();
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1");
		driver.click("C-10001");
		driver.click("Done");
		// Filled directly so that the scan finds a non-empty basket to hand to checkout.
		App.getInstance().getBasket().addPosition(new DefaultPositionFactory().createArticlePosition(new Ident32(1001), 3));

		driver.click("Search");
		driver.click("Barcode scanner");
		Activity scanner = driver.top();
		assertTrue(CameraDevice.scan(scanner, "SOCA;SESCO;InStoreCheckout;W12", BarcodeFormat.QR_CODE));
		driver.settle(2500, 30000);
		Activity checkout = driver.top();
		// The class comes from the component factory, which may register a different class for
		// CheckoutActivity, so the check does not use a plain instanceof.
		assertTrue(String.valueOf(checkout), Factory.instance.getClass(CheckoutActivity.class).isInstance(checkout));
		// W12 is the code's last semicolon-separated field, passed on as the warehouse extra.
		assertEquals("W12", checkout.getIntent().getStringExtra("warehouse_number"));
		assertTrue(scanner.isFinishing());
	}
}
