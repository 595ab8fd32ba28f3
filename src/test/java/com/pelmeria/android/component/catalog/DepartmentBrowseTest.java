package com.pelmeria.android.component.catalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.AppDriver;
import start.LoginTestBase;

import static org.junit.Assert.assertTrue;

/**
 * From the app's start, Anna (account C-10001, allowed to read net prices) opens a department of the
 * world page's assortment and browses down to its article list, whose cells show each article's
 * name, number and her net price.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentBrowseTest extends LoginTestBase {

	@Test
	public void browsesDownToAnArticleList() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		driver.click("Electrical");
		// A department shows its subdepartments before any articles.
		assertTrue(driver.texts().toString(), driver.texts().contains("Lighting"));
		driver.click("Cables");
		driver.settle(3000, 30000);
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Copper cable 14/2 NMD90"));
		assertTrue(texts.toString(), texts.contains("CU-142"));
		assertTrue(texts.toString(), texts.contains("AC-123"));
		// the prices of the account's NETPRICE resource on the server (with the currency's symbol once
		// the currency is known)
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("1.62")));
		// AC-123's net price, the same 3.55 the cart totals use.
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("3.55")));
	}
}
