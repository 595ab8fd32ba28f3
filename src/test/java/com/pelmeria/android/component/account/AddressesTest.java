package com.pelmeria.android.component.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Jobs: the delivery addresses of the account screen. The server's address shows; a new address
 * with its street left empty is refused, with the street it passes the server's validation
 * (which adds the town of its ZIP code) and is listed; it is edited and then deleted (a long
 * press offers both).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest extends LoginTestBase {

	@Test
	public void createEditDeleteAddress() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		driver.click("Account");
		driver.click("Delivery address");
		// The address the server already holds for this account; it must still be listed at the
		// end.
		assertTrue(driver.texts().toString(), anyContains(driver, "Queen Street East"));

		// a new address: name (filled with the user's), street, street addition, ZIP code
		driver.menu(100);
		driver.type(0, "Site office");
		// Index 3 is the ZIP code (name 0, street 1, street addition 2); the street stays empty on
		// purpose.
		driver.type(3, "M5V 2T6");
		driver.click("Save");
		// The refusal may or may not raise an error dialog; it is dismissed only when it shows.
		if (driver.texts().contains("Invalid input")) {
			driver.click("OK");
		}
		// refused: the form stays, nothing new is listed
		assertTrue(driver.texts().toString(), driver.texts().contains("[Street *]"));
		// Same form as before, so the name and ZIP code typed earlier are still there.
		driver.type(1, "King Street West");
		save(driver);
		assertTrue(driver.texts().toString(), anyContains(driver, "King Street West"));

		longClick(driver, "King Street West");
		driver.click("Edit");
		driver.type(1, "Spadina Avenue");
		save(driver);
		assertTrue(driver.texts().toString(), anyContains(driver, "Spadina Avenue"));
		// The edit replaces the address rather than adding a second one.
		assertFalse(driver.texts().toString(), anyContains(driver, "King Street West"));

		longClick(driver, "Spadina Avenue");
		driver.click("Delete");
		driver.click("Yes");
		assertFalse(driver.texts().toString(), anyContains(driver, "Spadina Avenue"));
		// Deleting the new address leaves the server's own address in place.
		assertTrue(driver.texts().toString(), anyContains(driver, "Queen Street East"));
	}

	/**
	 * Saves the form; the server's address validation may send it back corrected (the town of its
	 * ZIP code), which is saved with a second tap.
	 */
	private static void save(AppDriver driver) {
		driver.click("Save");
		driver.settle(2000, 30000);
		// "Save" still on screen means the form came back with the validated address, and a second
		// tap saves it. Otherwise the first save was final.
		if (driver.texts().contains("Save")) {
			driver.click("Save");
			driver.settle(2000, 30000);
		}
	}

	/**
	 * Matches substrings, so a row's text need not equal the street.
	 */
	private static boolean anyContains(AppDriver driver, String part) {
		return driver.texts().stream().anyMatch(t -> t.contains(part));
	}

	/** Long-presses the list row whose text holds the given part (the list's item long click). */
	private static void longClick(AppDriver driver, String part) {
		List<String> texts = driver.texts();
		// The first matching text wins; with no match the test fails and prints every visible
		// text.
		String text = texts.stream().filter(t -> t.contains(part)).findFirst().orElseThrow(() -> new AssertionError(texts.toString()));
		View row = driver.view(text);
		// Climbs from the text view up to the list's direct child, the view the adapter has a
		// position for.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		// Calls the list's listener directly with the row's position and id, as a real long press
		// would.
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
		driver.settle();
	}
}
