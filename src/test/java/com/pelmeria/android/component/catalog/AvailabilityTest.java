package com.pelmeria.android.component.catalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import start.AppDriver;
import start.LoginTestBase;

import static org.junit.Assert.assertTrue;

/**
 * From the app's start, Anna opens an article's detail and taps its stock row: the availability
 * screen lists her preferred stores (profile) with the stock of their warehouse (the account's
 * LIVESTOCK on the server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen: the detail's rows all fit below its image
public class AvailabilityTest extends LoginTestBase {

	@Test
	public void showsTheArticlesAvailabilityPerStore() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		driver.click("Electrical");
		driver.click("Lighting");
		driver.click("LED panel 2x4 40 W");
		driver.settle(3000, 30000);
		List<String> detail = driver.texts();
		// The detail must have loaded without its error text before the stock row is tapped.
		assertTrue(detail.toString(), detail.contains("LP-2440") && !detail.contains("The article could not be loaded."));
		driver.click("Availability");
		driver.settle(3000, 30000);
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Sesco Toronto Downtown"));
		assertTrue(texts.toString(), texts.contains("Sesco Ottawa"));
		// A store's stock count from the account's LIVESTOCK.
		assertTrue(texts.toString(), texts.contains("35"));
	}
}
