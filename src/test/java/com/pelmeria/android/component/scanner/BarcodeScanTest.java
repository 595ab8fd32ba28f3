package com.pelmeria.android.component.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.camera.CameraDevice;
import host.server.ShopServer;
import start.AppDriver;

/**
 * Job: barcode scanner, from the app's start on a device with a camera (onboarding skipped): the
 * Search tab's scanner reads an article's GTIN, lists the matching article and opens it; a QR code
 * holding a URL asks to open it and opens it as a link.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

	@Test
	public void scannedBarcodeOpensArticleAndScannedUrlOpensAsLink() throws Exception {
		ShopServer.start();
		// The camera is installed before launch, so the app starts on a device with a camera.
		CameraDevice.install();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Skip");
		driver.click("Search");
		driver.click("Barcode scanner");

		// The scan's result is asserted, so a scan the scanner does not take fails here and not at
		// a later step.
		assertTrue(CameraDevice.scan(driver.top(), "0032886912345", BarcodeFormat.EAN_13));
		driver.settle(1000, 10000);
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("0032886912345: 1 matching articles"));
		driver.click("Copper cable 14/2 NMD90");
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Article details") && texts.contains("CU-142"));

		// The device has a browser for web links.
		driver.top().onBackPressed();
		driver.settle();
		Activity scanner = driver.top();
		// A browser activity with an https VIEW filter, so the scanned URL resolves to an
		// activity.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "browser.Browser"));
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addDataScheme("https");
		web.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "browser.Browser"), web);
		String url = "https://www.example.com/datasheets/CU-142.pdf";
		assertTrue(CameraDevice.scan(scanner, url, BarcodeFormat.QR_CODE));
		driver.settle(1000, 10000);
		// The latest dialog is the open-link confirmation.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(driver.texts().toString(), driver.texts().contains("Open QR code"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records the started intent instead of opening anything.
		Intent opened = shadowOf(scanner).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse(url), opened.getData());
	}
}
