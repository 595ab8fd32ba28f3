/*
 * Runs in a tablet landscape configuration and drives the app by visible text with AppDriver.
 * First it registers a fake mail activity with Robolectric's package manager, so that Share can
 * resolve its ACTION_SEND intent. It then inspects that started intent before letting the driver
 * settle. Finally it exports the article to a new list, syncs, and finds the list on the server by
 * name.
 */
package com.pelmeria.android.component.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelmeria.android.papercatalog.PaperCatalogTest;
import com.pelmeria.android.service.sync.controller.BlockingUserSyncController;

import host.server.ShopServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: export an article to a new list, on a tablet (only the tablet's article detail has the
 * export button). Anna opens article CU-142, taps export, chooses "New list" and names it; after
 * the user domain's sync the server holds the new list with the article. Before that, with a mail
 * app on the device, "Share" opens it with the article's e-mail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class ArticleExportTest extends LoginTestBase {

	@Test
	public void exportsTheArticleToANewList() throws Exception {
		AppDriver driver = loginScreen();
		// Logs in without a customer number, so the customer is picked from the list and confirmed
		// with "Done".
		logIn(driver, "anna", "anna-pass-1");
		driver.settle(3000, 30000);
		driver.click("C-10001");
		driver.click("Done");
		driver.settle(3000, 90000);
		driver.click("Electrical");
		driver.click("Cables");
		driver.click("Copper cable 14/2 NMD90");
		driver.settle(3000, 30000);
		// The component is registered with a text/plain ACTION_SEND filter in the DEFAULT
		// category, so an implicit send intent resolves to it.
		ComponentName mail = new ComponentName("mail", "mail.Compose");
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
		send.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, send);
		// The export button is found by its drawable, not by any text.
		PaperCatalogTest.image(driver.topView(), com.pelmeria.wholesale.R.drawable.export).performClick();
		driver.settle();
		// tapped without the driver's settle, which takes the started intents
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Clicks the dialog's Share row by its position in the list.
		menu.performItemClick(null, menu.getPositionForView(driver.view("Share")), 0);
		// Takes the intent that Share started. This must happen before driver.settle() consumes
		// it.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(String.valueOf(sent), sent != null && Intent.ACTION_SEND.equals(sent.getAction()));
		assertEquals("Copper cable 14/2 NMD90", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		// The mail body has to mention the article number CU-142.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("CU-142"));
		driver.settle();
		// The export dialog is opened again, this time for the list export.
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
		// The list is found by name, because the server's keys are not known to the test.
		for (Map.Entry<String, JsonElement> e : lists.entrySet()) {
			if ("Cable run".equals(e.getValue().getAsJsonObject().get("name").getAsString())) {
				exported = e.getValue().getAsJsonObject();
			}
		}
		assertTrue(lists.toString(), exported != null);
		assertEquals(exported.toString(), 1, exported.getAsJsonObject("positions").size());
		// The one position must carry the exported article's id 1001.
		assertTrue(exported.toString(), exported.toString().contains("1001"));
	}
}
