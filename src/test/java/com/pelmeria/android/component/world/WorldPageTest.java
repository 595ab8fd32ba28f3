package com.pelmeria.android.component.world;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.AppDriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the app's start, a guest (Skip) reaches the world page, which shows the shop's home from the
 * server: the news carousel, the fast access tiles, the assortment's top departments and the
 * promotions; a fast access tile opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldPageTest {

	@Test
	public void showsTheHomeAndATileOpensItsScreen() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Skip");

		List<String> texts = driver.texts();
		// One text from each part of the home: a tile, a department, the promotions heading and
		// both news entries.
		assertTrue(texts.toString(), texts.contains("Store locator"));
		assertTrue(texts.toString(), texts.contains("Electrical"));
		assertTrue(texts.toString(), texts.contains("Promotions"));
		assertTrue(texts.toString(), texts.contains("Spring cable sale"));
		assertTrue(texts.toString(), texts.contains("New store in Ottawa"));

		driver.click("Shopping lists");
		texts = driver.texts();
		// A guest has no shopping lists.
		assertTrue(texts.toString(), texts.contains("You have no shopping lists yet."));
		// With "Promotions" gone, the tile has left the world page.
		assertFalse(texts.toString(), texts.contains("Promotions"));
	}
}
