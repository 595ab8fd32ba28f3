package com.pelmeria.android.component.articleconfigurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelmeria.android.service.sync.controller.BlockingUserSyncController;

import host.server.ShopServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: a configurable article. From the app's start Anna opens the kit "Pot light kit" of the
 * Kits department, fills its slots (a cable of the group "Cables", the LED panel of "Fixtures"),
 * goes on and puts the configured kit into the basket; the user domain's sync takes the basket
 * position with its slots to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleConfiguratorTest extends LoginTestBase {

	@Test
	public void fillsTheSlotsAndPutsTheKitIntoTheBasket() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		driver.click("Electrical");
		driver.click("Kits");
		driver.click("Pot light kit");
		driver.settle(3000, 30000);
		List<String> texts = driver.texts();
		// Both slot names show before any slot is filled.
		assertTrue(texts.toString(), texts.contains("Supply") && texts.contains("Fixture"));

		// Opens the articles for a slot; the row's button, not the row, picks one.
		driver.click("Empty slot");
		driver.settle(3000, 30000);
		rowButton(driver, "Copper cable 14/2 NMD90");
		driver.click("Empty slot");
		driver.settle(3000, 30000);
		rowButton(driver, "LED panel 2x4 40 W");
		texts = driver.texts();
		// Both article numbers show once the two slots are filled.
		assertTrue(texts.toString(), texts.contains("CU-142") && texts.contains("LP-2440"));

		driver.menu(100); // Next
		driver.settle();
		driver.click("Add");
		// the configurator has closed: back on the Kits list
		texts = driver.texts();
		// The kit's title without a slot name means the Kits list is back, not the configurator.
		assertTrue(texts.toString(), texts.contains("Pot light kit") && !texts.contains("Supply"));

		// Syncs the user domain directly, so the basket reaches the server before the checks
		// below.
		new BlockingUserSyncController(ok -> kotlin.Unit.INSTANCE).sync();
		driver.settle(2000, 30000);
		// The first user in the server data is the account logged in above.
		JsonObject basket = ShopServer.running().data().getAsJsonArray("users").get(0).getAsJsonObject()
				.getAsJsonObject("domain").getAsJsonObject("BASKETPOSITION");
		// Exactly one basket position: the kit, with its slots held inside it rather than as
		// positions of their own.
		assertEquals(basket.toString(), 1, basket.size());
		JsonObject kit = basket.entrySet().iterator().next().getValue().getAsJsonObject();
		assertEquals(kit.toString(), 1004, kit.get("articleId").getAsInt());
		JsonObject slots = kit.getAsJsonObject("slotPositions");
		// Slots are keyed by index as strings, "0" and "1", each holding the chosen article's id.
		assertEquals(slots.toString(), 1001, slots.getAsJsonObject("0").get("articleId").getAsInt());
		assertEquals(slots.toString(), 1003, slots.getAsJsonObject("1").get("articleId").getAsInt());
	}

	/** Taps the button of the list row showing this text (the row itself opens the article). */
	private static void rowButton(AppDriver driver, String text) {
		View row = driver.view(text);
		// Fails with the visible texts when the article is not on screen.
		assertTrue("no " + text + " on screen: " + driver.texts(), row != null);
		// Climbs up to the list's direct child, the whole row that holds the button.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		View button = button(row);
		assertTrue("no button in the row of " + text, button != null);
		button.performClick();
		driver.settle(3000, 30000);
	}

	private static View button(View v) {
		// Views without an id (-1 or 0) are skipped before the name lookup, which would throw for
		// them; a view named "button" from any package matches.
		if (v.getId() > 0 && "button".equals(v.getResources().getResourceEntryName(v.getId()))) {
			return v;
		}
		// Depth-first in child order: the first matching view wins.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = button(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		// Null when no descendant is named button; the caller then fails the test.
		return null;
	}
}
