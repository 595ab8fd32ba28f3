package com.pelmeria.android.component.order;

import static org.junit.Assert.assertTrue;

import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: order history from the app's start. Anna logs in, chooses her account and opens Orders:
 * the server's orders show with their dates and states; an order opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest extends LoginTestBase {

	@Test
	public void orderHistoryShowsServerOrdersAndOpensDetail() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1");
		driver.click("C-10001");
		driver.click("Done");
		driver.settle(3000, 90000);
		// the world page's Orders tile (the account screen's Orders row lies below its list's view)
		clickRow(driver, "Orders");
		driver.settle(3000, 30000);
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("100240")));
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("100243")));
		clickRow(driver, texts.stream().filter(t -> t.contains("100240")).findFirst().get());
		driver.settle(3000, 30000);
		texts = driver.texts();
		// the order's detail: its number, date and state, loaded from the server
		assertTrue(texts.toString(), texts.contains("Order information"));
		assertTrue(texts.toString(), texts.contains("November 24, 2025"));
		assertTrue(texts.toString(), !texts.contains("The order could not be loaded."));
	}

	/** Taps the list row showing this text (ListView rows take item clicks, not view clicks). */
	private static void clickRow(AppDriver driver, String text) {
		View v = find(driver.topView(), text);
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" on screen: " + driver.texts());
		}
		View row = v;
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		if (row.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		} else {
			driver.click(text);
		}
		driver.settle();
	}

	private static View find(View v, String text) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
