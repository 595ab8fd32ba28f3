package com.pelmeria.android.component.checkout;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.basket.BasketTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Checkout to a new delivery address, and an order the server refuses: Anna puts 5 m of armoured
 * cable into the basket from the Cables list and checks out from the Cart; the one-off address form
 * holds back an incomplete address and an unknown ZIP code, a known ZIP code looks up its city; a
 * delivery day is picked from the server's dates;
 * placing the order is refused by the server (no stock of article 1002) with its message, which
 * the app shows, and the basket keeps its position.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutNewAddressTest extends LoginTestBase {

	@Test
	public void newAddressIsValidatedAndARefusedOrderShowsWhy() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		driver.click("Electrical");
		driver.click("Cables");
		// The search is limited to this article's row; searching the whole screen would take the
		// first row's button.
		BasketTest.pickQuantity(driver, BasketTest.find(row(driver.view("Armoured cable 12/3 AC90")), View.class, "button"), "5");
		driver.click("Next"); // its cut lengths: one cut of 5 m
		driver.click("Add");
		BasketTest.cartTab(driver);
		driver.click("Checkout");

		driver.click("Sesco Toronto Downtown, Toronto");
		driver.click("Next");
		driver.click("Shipping address");
		driver.click("Next");
		driver.click("Add");
		// the form's own validation: without a street the address can't go on
		driver.type(0, "Tremblay Site Office");
		// Fields by index: 0 name, 1 street, 3 ZIP. The street is left empty on purpose.
		driver.type(3, "Z9Z 9Z9");
		// "Next" stays disabled while the street is empty.
		assertTrue(driver.texts().toString(), !nextEnabled(driver));
		driver.type(1, "Sparks Street 100");
		assertTrue(driver.texts().toString(), nextEnabled(driver));
		// the server's address validation refuses a ZIP code outside its delivery area
		driver.click("Next");
		assertTrue(driver.texts().toString(), driver.texts().contains("The postal code Z9Z 9Z9 is not in our delivery area."));
		// "OK" returns to the form with its entries kept.
		driver.click("OK");
		assertTrue(driver.texts().toString(), driver.texts().contains("One-off address"));
		// a known ZIP code goes on: its city (Ottawa, the only one) is looked up and taken, which the
		// server checks when it totals the summary
		driver.type(3, "K1P 1J1");
		driver.click("Next");
		// a picked day: the calendar offers the server's delivery dates; the last one is picked
		driver.click("Other date");
		driver.click("Next");
		android.widget.CalendarView days = calendar(driver.topView());
		// The first offered day must not be before one day ago: 24 x 3600 x 1000 = 86,400,000 ms
		// back from now.
		assertTrue(driver.texts().toString(), days != null && days.getMinDate() > System.currentTimeMillis() - 24L * 3600 * 1000);
		// Picks the last date the server offers.
		days.setDate(days.getMaxDate());
		driver.settle();
		assertTrue(nextEnabled(driver));
		driver.click("Next");
		driver.click("Next");
		// 5 m x 3.55 = 17.75, totalled by the server.
		assertTrue(driver.texts().toString(), driver.texts().contains("Summary") && driver.texts().contains("$17.75"));
		// the server refuses the order (no stock of article 1002): the step is cancelled and says why
		driver.click("Place order");
		assertTrue(driver.texts().toString(), driver.texts().contains("Order failed")
				&& driver.texts().contains("Armoured cable 12/3 AC90: only 0 in stock, 5 ordered."));
		driver.click("OK");
		assertTrue(driver.texts().toString(), driver.texts().contains("Summary"));
		// A refused order leaves the basket's one position in place.
		assertTrue("the basket keeps its position", App.getInstance().getBasket().count() == 1);
	}

	/** The list row holding this view. */
	private static View row(View v) {
		while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView || v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
		// Climbs to the direct child of the nearest RecyclerView or AdapterView. The view must lie
		// inside one.
		return v;
	}

	private static boolean nextEnabled(AppDriver driver) {
		// isShown() requires every ancestor to be visible, so a "Next" on a hidden page is not
		// taken.
		return find(driver.topView(), "Next").isEnabled();
	}

	private static android.widget.CalendarView calendar(View v) {
		// No visibility check: the first CalendarView in the tree is taken.
		if (v instanceof android.widget.CalendarView) return (android.widget.CalendarView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				android.widget.CalendarView found = calendar(((ViewGroup) v).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
