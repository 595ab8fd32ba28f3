package com.pelmeria.android.component.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.service.sync.controller.BlockingUserSyncController;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Basket jobs from the app's start: Anna adds 5 LED panels from the Lighting article list (the
 * quantity picker's num pad), the Cart shows the position; she changes its quantity and remark in
 * the position dialog; the user domain's sync takes the basket to the server; quantity 0 removes
 * the position.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketTest extends LoginTestBase {

	@Test
	public void addsChangesAndRemovesABasketPosition() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");

		driver.click("Electrical");
		driver.click("Lighting");
		TextView face = find(driver.topView(), TextView.class, "quantity");
		// An empty quantity with the hint "Add" marks an article not yet in the basket.
		assertTrue(face.length() == 0 && "Add".contentEquals(face.getHint())); // not in the basket: the button's word shows
		pickQuantity(driver, find(driver.topView(), View.class, "button"), "5");
		driver.click("Add");
		assertEquals("5", find(driver.topView(), TextView.class, "quantity").getText().toString()); // the quantity in its place
		// 5 x 76.50 = 382.50.
		assertEquals("382.50", cartTabTitle(driver)); // 5 x 76.50, Anna's net price
		cartTab(driver);
		View list = find(driver.topView(), PositionListView.class, null);
		assertEquals("5", ((TextView) find(list, TextView.class, "quantity")).getText().toString());

		// The picked quantity replaces the old one (5 becomes 8) rather than adding to it.
		pickQuantity(driver, find(list, View.class, "button"), "8");
		driver.click("Position text");
		driver.type(0, "Mount in the hall");
		// Backs out of the newest dialog. The typed remark is kept, as the synced userRemark
		// shows, and "Save" then closes the position dialog.
		ShadowDialog.getLatestDialog().onBackPressed();
		driver.settle();
		driver.click("Save");
		assertEquals("8", ((TextView) find(list, TextView.class, "quantity")).getText().toString());

		JsonObject basket = syncedBasket(driver);
		assertEquals(basket.toString(), 1, basket.size());
		JsonObject position = basket.entrySet().iterator().next().getValue().getAsJsonObject();
		assertEquals(1003, position.get("articleId").getAsInt());
		assertEquals(8, position.get("quantity").getAsInt());
		assertEquals("Mount in the hall", position.get("userRemark").getAsString());

		// A quantity of 0 turns the dialog's action into "Delete".
		pickQuantity(driver, find(list, View.class, "button"), "0");
		driver.click("Delete");
		assertEquals(null, find(find(driver.topView(), PositionListView.class, null), TextView.class, "quantity"));
		assertEquals(0, syncedBasket(driver).size());
	}

	/** Runs the user domain's sync (as the checkout's start does) and answers the server's basket of Anna. */
	static JsonObject syncedBasket(AppDriver driver) {
		// The sync's result is ignored here; the server's data is what gets checked.
		new BlockingUserSyncController(ok -> kotlin.Unit.INSTANCE).sync();
		driver.settle(2000, 30000);
		// Reads the first user of the server's data, so the logged-in user must be the first one
		// there.
		JsonObject domain = ShopServer.running().data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("domain");
		// A domain without basket positions answers an empty object, so callers can assert a size
		// of 0 once the basket is emptied.
		return domain.has("BASKETPOSITION") ? domain.getAsJsonObject("BASKETPOSITION") : new JsonObject();
	}

	/** Taps a quantity button, swipes the picker to its num pad and types the digits. */
	public static void pickQuantity(AppDriver driver, View button, String digits) {
		button.performClick();
		driver.settle();
		// Page 1 of the picker's pager is the num pad.
		find(driver.topView(), ViewPager.class, null).setCurrentItem(1);
		driver.settle();
		// Each digit is clicked as a key by its text, so "12" clicks "1" and then "2".
		for (char c : digits.toCharArray()) driver.click(String.valueOf(c));
	}

	/** The basket tab: the root's last tab (its title is the basket's value while it has one). */
	static TabLayout.Tab cartTabOf(AppDriver driver) {
		TabLayout tabs = find(driver.topView(), TabLayout.class, null);
		// The basket must stay the last tab; a tab added after it would break every cart helper.
		return tabs.getTabAt(tabs.getTabCount() - 1);
	}

	static String cartTabTitle(AppDriver driver) {
		return find(cartTabOf(driver).view, TextView.class, "title").getText().toString();
	}

	public static void cartTab(AppDriver driver) {
		cartTabOf(driver).view.performClick();
		driver.settle();
	}

	/** Selects the bottom tab with this title. */
	static void tab(AppDriver driver, String title) {
		TabLayout tabs = find(driver.topView(), TabLayout.class, null);
		for (int i = 0; i < tabs.getTabCount(); i++) {
			View v = tabs.getTabAt(i).view;
			TextView t = find(v, TextView.class, "title");
			// Tab views without a visible "title" view are skipped.
			if (t != null && title.contentEquals(t.getText())) {
				v.performClick();
				driver.settle();
				return;
			}
		}
		throw new AssertionError("no tab " + title);
	}

	private static String idName(View v) {
		try {
			// Ids of 0 or less have no resource entry. Generated ids throw a
			// Resources.NotFoundException, which is a RuntimeException.
			return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
		} catch (RuntimeException e) {
			return null; // an id without resource entry
		}
	}

	/** The first visible view of this class (and id name, if given) under v. */
	public static <T extends View> T find(View v, Class<T> cls, String idName) {
		// A view that is not VISIBLE hides its whole subtree. The search is depth-first in child
		// order, and the first match wins.
		if (v == null || v.getVisibility() != View.VISIBLE) return null;
		// A null id name matches views with any id.
		if (cls.isInstance(v) && (idName == null || idName.equals(idName(v)))) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T found = find(g.getChildAt(i), cls, idName);
				if (found != null) return found;
			}
		}
		return null;
	}
}
