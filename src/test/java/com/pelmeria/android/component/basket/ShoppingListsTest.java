/*
 * Drives the logged-in app with AppDriver through list and cart screens, then triggers a blocking
 * user sync and checks the lists stored on the server. It also holds the static view helpers that
 * other basket tests share: a toolbar menu trigger, a row long-press and a text search. These
 * helpers search the current top view depth-first and call driver.settle() after acting, so the UI
 * is idle before the next step.
 */
package com.pelmeria.android.component.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelmeria.android.service.sync.controller.BlockingUserSyncController;

import host.server.ShopServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Shopping list and basket-to-list jobs from the app's start: Anna creates and renames a list,
 * puts her list "Shop renovation" into the basket (the basket tab shows its value), copies the
 * basket to a new list, extends the renamed list from the basket and opens it; the user domain's
 * sync takes the lists to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListsTest extends LoginTestBase {

	@Test
	public void managesListsAndMovesPositionsBetweenListsAndBasket() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");

		BasketTest.tab(driver, "Account");
		driver.click("Shopping lists");
		// 100 is the Shopping lists toolbar's add-list menu item.
		menu(driver, "Shopping lists", 100); // Add new list
		driver.type(0, "Garage");
		driver.click("Save");
		assertTrue(driver.texts().toString(), driver.texts().contains("Garage"));
		longClick(driver, "Garage");
		driver.click("Rename");
		driver.type(0, "Garage tools");
		driver.click("Save");
		// texts() holds whole strings, so "Garage" is absent once the list is renamed, even though
		// "Garage tools" contains it.
		assertTrue(driver.texts().toString(), driver.texts().contains("Garage tools") && !driver.texts().contains("Garage"));

		longClick(driver, "Shop renovation");
		driver.click("Add to cart");
		assertEquals("35.50", BasketTest.cartTabTitle(driver)); // 10 x 3.55
		BasketTest.cartTab(driver);
		assertTrue(driver.texts().toString(), driver.texts().contains("AC-123"));

		// Copies the cart's single position into a new list named "From cart".
		menu(driver, "Cart", DefaultBasketViewController.MENU_NEW_LIST); // New list
		driver.type(0, "From cart");
		driver.click("Save");
		assertTrue(driver.texts().toString(), driver.texts().contains("From cart"));
		// Adds the cart's positions to the chosen existing list.
		menu(driver, "Cart", DefaultBasketViewController.MENU_EXTEND_LIST); // Add to list
		driver.click("Garage tools");
		driver.click("Save");

		BasketTest.tab(driver, "Account");
		driver.click("Garage tools");
		assertTrue(driver.texts().toString(), driver.texts().contains("AC-123"));

		// the user domain's sync takes the lists to the server
		new BlockingUserSyncController(ok -> kotlin.Unit.INSTANCE).sync();
		driver.settle(2000, 30000);
		JsonObject lists = ShopServer.running().data().getAsJsonArray("users").get(0).getAsJsonObject()
				.getAsJsonObject("domain").getAsJsonObject("LIST");
		List<String> names = new ArrayList<>();
		for (Map.Entry<String, JsonElement> e : lists.entrySet()) {
			JsonObject list = e.getValue().getAsJsonObject();
			names.add(list.get("name").getAsString() + ":" + list.getAsJsonObject("positions").size());
		}
		Collections.sort(names);
		// Sorting makes the check independent of the server's key order. Each entry is
		// "name:positionCount", so all three lists hold one position: the AC-123 cable.
		assertEquals(List.of("From cart:1", "Garage tools:1", "Shop renovation:1"), names);
	}

	/** Selects the item with this id of the menu of the toolbar with this title. */
	static void menu(AppDriver driver, String title, int id) {
		Toolbar bar = bar(driver.topView(), title);
		assertTrue("no toolbar " + title, bar != null);
		// performIdentifierAction runs the item's action directly, without opening an overflow
		// menu first.
		bar.getMenu().performIdentifierAction(id, 0);
		driver.settle();
	}

	/**
	 * Searches depth-first and returns the first Toolbar whose title exactly equals the given
	 * text, or null.
	 */
	static Toolbar bar(View v, String title) {
		if (v == null) return null;
		// String.valueOf turns a missing title into "null", so a toolbar without a title never
		// matches a real title.
		if (v instanceof Toolbar && title.contentEquals(String.valueOf(((Toolbar) v).getTitle()))) return (Toolbar) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				Toolbar f = bar(g.getChildAt(i), title);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** Long-presses the list row that shows this text. */
	static void longClick(AppDriver driver, String text) {
		View row = findText(driver.topView(), text);
		assertTrue("no " + text + " on screen: " + driver.texts(), row != null);
		// Climbs from the text view up to the row that sits directly in an AdapterView or
		// RecyclerView, or up to the root if neither is found.
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView) && !(row.getParent() instanceof RecyclerView)) {
			row = (View) row.getParent();
		}
		if (row.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int p = list.getPositionForView(row);
			// The AdapterView's long-click listener is called directly with the row's position and
			// id. performLongClick on the row would not reach that listener.
			list.getOnItemLongClickListener().onItemLongClick(list, row, p, list.getItemIdAtPosition(p));
		} else {
			// RecyclerView rows, or views outside any list, handle the long press themselves.
			row.performLongClick();
		}
		driver.settle();
	}

	static View findText(View v, String text) {
		// Skipping non-visible views also skips their whole subtree, so hidden pages never match.
		if (v == null || v.getVisibility() != View.VISIBLE) return null;
		// contentEquals needs the whole text to match exactly, so "Garage" does not match "Garage
		// tools".
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findText(g.getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}
}
