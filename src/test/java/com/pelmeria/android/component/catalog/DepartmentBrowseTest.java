package com.pelmeria.android.component.catalog;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import start.AppDriver;

import static org.junit.Assert.assertTrue;

/**
 * From the app's start, a guest (Skip) opens a department of the world page's assortment and browses
 * down to its article list, whose cells show each article's name and number.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentBrowseTest {

	@Test
	public void browsesDownToAnArticleList() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Skip");
		driver.click("Electrical");
		assertTrue(driver.texts().toString(), driver.texts().contains("Lighting"));
		clickRow(driver, "Cables");
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Copper cable 14/2 NMD90"));
		assertTrue(texts.toString(), texts.contains("CU-142"));
		assertTrue(texts.toString(), texts.contains("AC-123"));
	}

	/** Taps the list row showing this text (AppDriver.click can't tap ListView rows). */
	private static void clickRow(AppDriver driver, String text) {
		View v = find(driver.topView(), text);
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" on screen: " + driver.texts());
		}
		View row = v;
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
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
