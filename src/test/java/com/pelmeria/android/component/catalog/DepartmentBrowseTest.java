package com.pelmeria.android.component.catalog;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.AppDriver;

import static org.junit.Assert.assertTrue;

/**
 * From the app's start, a guest (Skip) opens a department of the world page's assortment and browses
 * down to its article list, whose cells show each article's name and number.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentBrowseTest {

	@Test
	public void browsesDownToAnArticleList() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Skip");
		driver.click("Electrical");
		assertTrue(driver.texts().toString(), driver.texts().contains("Lighting"));
		driver.click("Cables");
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Copper cable 14/2 NMD90"));
		assertTrue(texts.toString(), texts.contains("CU-142"));
		assertTrue(texts.toString(), texts.contains("AC-123"));
	}
}
