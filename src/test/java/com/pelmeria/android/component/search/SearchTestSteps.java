package com.pelmeria.android.component.search;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import start.AppDriver;

/**
 * Steps the search tests share: the Search tab shows the same word on its tab and on its
 * choice list, so rows are tapped within lists only.
 */
final class SearchTestSteps {

	private SearchTestSteps() {
	}

	/** Taps the list row showing this text. */
	static void tapRow(AppDriver driver, String text) {
		ListView list = listShowing(driver, text);
		// Only the rows that are laid out are searched. listShowing has just found the row, so the
		// loop finds it too.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (shows(row, text)) {
				// The adapter position is taken from the view, since a child's index differs from
				// its position once the list is scrolled.
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				driver.settle();
				return;
			}
		}
	}

	/** The visible list with a row showing this text. */
	static ListView listShowing(AppDriver driver, String text) {
		List<ListView> lists = new ArrayList<>();
		collect(driver.topView(), lists);
		for (ListView list : lists) {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (shows(list.getChildAt(i), text)) {
					return list;
				}
			}
		}
		throw new AssertionError("no row " + text + ": " + driver.texts());
	}

	private static void collect(View v, List<ListView> out) {
		// Hidden subtrees are skipped, so a list kept invisible never counts.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof ListView) {
			out.add((ListView) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static boolean shows(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		// An exact match; a text that only contains the word does not count.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
