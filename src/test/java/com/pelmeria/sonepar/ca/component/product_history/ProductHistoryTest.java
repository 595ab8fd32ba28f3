package com.pelmeria.sonepar.ca.component.product_history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: product history, from the app's start: a logged-in customer opens the product history
 * from the world page; it lists the articles the account ordered (times ordered, last quantity),
 * and a search word narrows it to the matching ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductHistoryTest extends LoginTestBase {

	@Test
	public void listsOrderedArticlesAndFiltersThemByText() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1");
		driver.click("C-10001");
		driver.click("Done");
		driver.click("Product history");
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Copper cable 14/2 NMD90") && texts.contains("Armoured cable 12/3 AC90"));
		assertTrue(texts.toString(), texts.contains("Ordered 3 times, last quantity 5"));

		// The search action shows as an icon with no text, so click(text) cannot find it. It is
		// matched by its menu item's title instead.
		tapMenuItem(driver.topView(), "Search");
		driver.settle();
		driver.type(0, "armoured");
		// This uses a longer quiet time than type()'s own settle (300 ms), so the narrowed list is
		// in place before it is read.
		driver.settle(1000, 10000);
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Armoured cable 12/3 AC90"));
		assertFalse(texts.toString(), texts.contains("Copper cable 14/2 NMD90"));
	}

	/** Taps the toolbar's action item with this title (an icon without text on screen). */
	private static void tapMenuItem(View v, String title) {
		View item = findMenuItem(v, title);
		if (item == null) {
			throw new AssertionError("no menu item " + title);
		}
		item.performClick();
	}

	private static View findMenuItem(View v, String title) {
		// An invisible subtree is skipped whole, so a hidden toolbar's item with the same title is
		// never returned.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The first match in depth-first order wins. contentEquals compares the title's characters
		// whatever CharSequence type it is.
		if (v instanceof ActionMenuItemView && title.contentEquals(((ActionMenuItemView) v).getItemData().getTitle())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findMenuItem(((ViewGroup) v).getChildAt(i), title);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
