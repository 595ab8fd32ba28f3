/*
 * Logs in as Anna on account C-10001, opens the quick list from Account, narrows it with a search
 * word, deletes one entry by long-press, then runs a user-domain sync and checks the labels the
 * server now stores for the user. Two helpers walk the view tree: longClick climbs from a text
 * view up to its recycler row, and toolbar searches downward for a toolbar by title. The sync
 * comes last, so the server sees the deletion and keeps two of the three labels.
 */
package com.pelmeria.sonepar.ca.component.quick_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelmeria.android.service.sync.controller.BlockingUserSyncController;

import host.server.ShopServer;

import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * CA quick list job from the app's start: Anna opens her quick list (the articles she labelled
 * with her own codes) from Account, searches it, and deletes the LED panel's entry; the user
 * domain's sync takes the deletion to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickListTest extends LoginTestBase {

	@Test
	public void searchesTheQuickListAndDeletesAnEntry() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");

		driver.click("Account");
		driver.click("Quick list");
		List<String> texts = driver.texts();
		// Each entry shows the user's own code for the article; all three must be there before any
		// filter is applied.
		assertTrue(texts.toString(), texts.containsAll(List.of("CU-142", "LP-2440", "AC-123")));

		// Firing the search through the toolbar's menu by identifier avoids finding an icon on
		// screen; the toolbar is picked by its "Quick list" title.
		toolbar(driver.topView(), "Quick list").getMenu().performIdentifierAction(100, 0); // search
		driver.settle();
		driver.type(0, "led");
		driver.settle();
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("LP-2440") && !texts.contains("CU-142") && !texts.contains("AC-123"));

		longClick(driver.view("LP-2440"));
		driver.settle();
		driver.click("Delete");
		// The deleted row leaves the filtered list at once, before any sync has run.
		assertTrue(driver.texts().toString(), !driver.texts().contains("LP-2440"));
		// Clearing the search text brings back the full list, which shows the deletion outlasts
		// the filter.
		driver.type(0, "");
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("CU-142") && texts.contains("AC-123") && !texts.contains("LP-2440"));

		// Runs the user sync directly with a callback that ignores its result; the settle that
		// follows gives it time to reach the server.
		new BlockingUserSyncController(ok -> kotlin.Unit.INSTANCE).sync();
		driver.settle(2000, 30000);
		// The server keeps labels in the first user's domain under USERARTICLELABEL, one key per
		// label.
		JsonObject labels = ShopServer.running().data().getAsJsonArray("users").get(0).getAsJsonObject()
				.getAsJsonObject("domain").getAsJsonObject("USERARTICLELABEL");
		// Comparing sorted sets ignores key order: with the LED panel's entry gone, only "1001"
		// and "1002" remain.
		assertEquals(new TreeSet<>(List.of("1001", "1002")), new TreeSet<>(labels.keySet()));
	}

	/** Long-presses the recycler row holding this view. */
	private static void longClick(View v) {
		assertTrue("no row", v != null);
		while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
		v.performLongClick();
	}

	private static Toolbar toolbar(View v, String title) {
		// String.valueOf turns a null title into "null", so an untitled toolbar never matches a
		// real title.
		if (v instanceof Toolbar && title.contentEquals(String.valueOf(((Toolbar) v).getTitle()))) return (Toolbar) v;
		// Depth-first search: the first matching toolbar in child order wins, and null means none
		// in this subtree.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Toolbar t = toolbar(((ViewGroup) v).getChildAt(i), title);
				if (t != null) return t;
			}
		}
		return null;
	}
}
