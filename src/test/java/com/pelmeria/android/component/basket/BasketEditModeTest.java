/*
 * Drives the logged-in app through the Robolectric AppDriver, clicking by visible text and reusing
 * static view helpers from BasketTest and ShoppingListsTest. Each step builds on the cart state
 * left by the step before, so the steps must run in this order. It checks the UI along the way,
 * then reads the server's stored user data as JSON to confirm the synced result.
 */
package com.pelmeria.android.component.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.pelmeria.android.component.common.positionlists.PositionListView;

import host.server.ShopServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Cart edit mode and list jobs from the app's start: Anna fills the cart with LED panels and her
 * list "Shop renovation"; in the Cart's edit mode (every position selected) she deselects the
 * cable and exports the selection to a new list, then deletes the cable by edit mode, empties the
 * cart from its menu and deletes the list "Shop renovation"; the user domain's sync takes it all
 * to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketEditModeTest extends LoginTestBase {

	@Test
	public void exportsASelectionDeletesByEditModeEmptiesTheCartAndDeletesAList() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");

		driver.click("Electrical");
		driver.click("Lighting");
		// Sets a quantity of 5 on the first view tagged "button" on the Lighting page before
		// adding it.
		BasketTest.pickQuantity(driver, BasketTest.find(driver.topView(), View.class, "button"), "5");
		driver.click("Add");
		BasketTest.tab(driver, "Account");
		driver.click("Shopping lists");
		ShoppingListsTest.longClick(driver, "Shop renovation");
		driver.click("Add to cart");
		assertEquals("418.00", BasketTest.cartTabTitle(driver)); // 5 x 76.50 + 10 x 3.55

		// export a selection: all but the cable
		BasketTest.cartTab(driver);
		ShoppingListsTest.menu(driver, "Cart", DefaultBasketViewController.MENU_EDIT);
		// Edit mode opens with every position selected, so this tap deselects the cable and leaves
		// only the LED panel for export.
		tapPosition(driver, "AC-123");
		BasketTest.find(driver.topView(), View.class, "export_button").performClick();
		driver.settle();
		driver.click("New list");
		// The new list's name goes into text field 0 of the dialog.
		driver.type(0, "Panels");
		driver.click("Save");

		// delete by edit mode: all but the LED panel
		ShoppingListsTest.menu(driver, "Cart", DefaultBasketViewController.MENU_EDIT);
		// This time the tap deselects the panel, so the delete removes only the cable.
		tapPosition(driver, "LP-2440");
		BasketTest.find(driver.topView(), View.class, "delete_button").performClick();
		driver.settle();
		List<String> texts = driver.texts();
		// $382.50 is the panel row (5 x 76.50) and $35.50 the cable row (10 x 3.55); only the
		// panel row may remain.
		assertTrue(texts.toString(), texts.contains("$382.50") && !texts.contains("$35.50"));
		assertEquals("382.50", BasketTest.cartTabTitle(driver));

		// empty the cart
		ShoppingListsTest.menu(driver, "Cart", DefaultBasketViewController.MENU_DELETE);
		driver.click("Yes");
		// Once the cart is empty, no quantity view is left anywhere inside the cart's position
		// list.
		assertEquals(null, BasketTest.find(BasketTest.find(driver.topView(), PositionListView.class, null), View.class, "quantity"));
		// With nothing in the cart, the tab shows its plain title instead of an amount.
		assertEquals("Cart", BasketTest.cartTabTitle(driver));

		// delete a list
		BasketTest.tab(driver, "Account");
		ShoppingListsTest.longClick(driver, "Shop renovation");
		driver.click("Delete");
		driver.click("Yes");
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Panels") && !texts.contains("Shop renovation"));

		// The cart synced to the server must be empty too, not just the local view.
		assertEquals(0, BasketTest.syncedBasket(driver).size());
		// The server keeps each user's lists under users[0].domain.LIST, keyed by some id.
		JsonObject lists = ShopServer.running().data().getAsJsonArray("users").get(0).getAsJsonObject()
				.getAsJsonObject("domain").getAsJsonObject("LIST");
		// "Shop renovation" was deleted, so only the exported "Panels" list may remain.
		assertEquals(lists.toString(), 1, lists.size());
		JsonObject list = lists.entrySet().iterator().next().getValue().getAsJsonObject();
		assertEquals("Panels", list.get("name").getAsString());
		JsonObject positions = list.getAsJsonObject("positions");
		assertEquals(positions.toString(), 1, positions.size());
		JsonObject position = positions.entrySet().iterator().next().getValue().getAsJsonObject();
		// The single position is the exported LED panel with the quantity 5 set at the start.
		assertEquals(1003, position.get("articleId").getAsInt());
		assertEquals(5, position.get("quantity").getAsInt());
	}

	/** Taps the Cart's row that shows this text (other tabs' pages may show it too). */
	private static void tapPosition(AppDriver driver, String text) {
		// The search is limited to the cart's PositionListView, because other tabs' pages can show
		// the same text.
		PositionListView list = BasketTest.find(driver.topView(), PositionListView.class, null);
		View row = ShoppingListsTest.findText(list, text);
		assertTrue("no " + text + " in the Cart", row != null);
		while (row.getParent() != list) row = (View) row.getParent();
		int p = list.getPositionForView(row);
		// Goes through the list's item-click path, which in edit mode changes the row's selection
		// as the steps above rely on.
		list.performItemClick(row, p, list.getItemIdAtPosition(p));
		driver.settle();
	}
}
