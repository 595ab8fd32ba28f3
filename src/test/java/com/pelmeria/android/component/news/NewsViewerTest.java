package com.pelmeria.android.component.news;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the app's start, a guest taps a promotion on the world page: the news viewer opens on that
 * entry, with the news group's other entry next to it; the entry's action opens its article.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsViewerTest {

	@Test
	public void aNewsEntryOpensInTheNewsViewer() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Skip");

		driver.click("Spring cable sale");
		List<String> texts = driver.texts();
		// With "Promotions" gone, the world page is no longer the screen shown.
		assertFalse(texts.toString(), texts.contains("Promotions"));
		// The tapped entry comes first and the group's other entry comes last.
		assertEquals(texts.toString(), "Spring cable sale", texts.get(0));
		assertEquals(texts.toString(), "New store in Ottawa", texts.get(texts.size() - 1));

		driver.click("Show article");
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Armoured cable 12/3 AC90") && texts.contains("AC-123"));
		assertFalse(texts.toString(), texts.contains("The article could not be loaded."));
		// With "Show article" gone, the article screen has replaced the viewer.
		assertFalse(texts.toString(), texts.contains("Show article"));
	}
}
