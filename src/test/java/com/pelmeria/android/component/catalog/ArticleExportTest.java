package com.pelmeria.android.component.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelmeria.android.papercatalog.PaperCatalogTest;
import com.pelmeria.android.service.sync.controller.BlockingUserSyncController;

import host.server.ShopServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: export an article to a new list, on a tablet (only the tablet's article detail has the
 * export button). Anna opens article CU-142, taps export, chooses "New list" and names it; after
 * the user domain's sync the server holds the new list with the article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class ArticleExportTest extends LoginTestBase {

	@Test
	public void exportsTheArticleToANewList() throws Exception {
		AppDriver driver = loginScreen();
		// Logs in without an account, so the account is picked on its own screen next.
		logIn(driver, "anna", "anna-pass-1");
		driver.settle(3000, 30000);
		driver.click("C-10001");
		driver.click("Done");
		driver.settle(3000, 90000);
		driver.click("Electrical");
		driver.click("Cables");
		driver.click("Copper cable 14/2 NMD90");
		driver.settle(3000, 30000);
		// The export button is found by its drawable. Only this tablet configuration's detail has
		// it.
		PaperCatalogTest.image(driver.topView(), com.pelmeria.wholesale.R.drawable.export).performClick();
		driver.settle();
		driver.click("New list");
		driver.type(0, "Cable run");
		driver.click("Save");

		new BlockingUserSyncController(ok -> kotlin.Unit.INSTANCE).sync();
		driver.settle(2000, 30000);
		JsonObject lists = ShopServer.running().data().getAsJsonArray("users").get(0).getAsJsonObject()
				.getAsJsonObject("domain").getAsJsonObject("LIST");
		JsonObject exported = null;
		for (Map.Entry<String, JsonElement> e : lists.entrySet()) {
			// Lists are keyed by server ids, so the new one is found by name. If several share the
			// name, the last one found is taken.
			if ("Cable run".equals(e.getValue().getAsJsonObject().get("name").getAsString())) {
				exported = e.getValue().getAsJsonObject();
			}
		}
		assertTrue(lists.toString(), exported != null);
		assertEquals(exported.toString(), 1, exported.getAsJsonObject("positions").size());
		// The cable's article id 1001 must appear in the list's JSON.
		assertTrue(exported.toString(), exported.toString().contains("1001"));
	}
}
