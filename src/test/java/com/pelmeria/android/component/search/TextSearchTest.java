package com.pelmeria.android.component.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.server.ShopServer;
import start.AppDriver;

/**
 * Job: text search, from the app's start (onboarding skipped): on the Search tab's text search a
 * word the server's data holds lists the matching department and articles, and a word with no
 * match leaves the result list empty.
 */
@RunWith(RobolectricTestRunner.class)
public class TextSearchTest {

	@Test
	public void textSearchListsMatchesAndNothingForAnUnknownWord() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Skip");
		driver.click("Search");
		// tapRow, not click: "Search" is also the tab's own label.
		SearchTestSteps.tapRow(driver, "Search");
		// Types into the first text field.
		driver.type(0, "cable");
		driver.settle(1000, 10000);
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Cables"));
		assertTrue(texts.toString(), texts.contains("Copper cable 14/2 NMD90"));
		assertTrue(texts.toString(), texts.contains("Armoured cable 12/3 AC90"));
		assertFalse(texts.toString(), texts.contains("LED panel 2x4 40 W"));
		// Kept, so the next search can be checked on the same list.
		ListView results = SearchTestSteps.listShowing(driver, "Copper cable 14/2 NMD90");

		driver.type(0, "zebra");
		driver.settle(1000, 10000);
		texts = driver.texts();
		assertFalse(texts.toString(), texts.contains("Copper cable 14/2 NMD90"));
		// An empty adapter, not just a missing text, shows that the result list is empty.
		assertTrue(texts.toString(), results.getAdapter().getCount() == 0);
	}
}
