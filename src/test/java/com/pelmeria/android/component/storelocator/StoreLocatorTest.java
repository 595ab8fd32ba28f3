package com.pelmeria.android.component.storelocator;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelmeria.ifxshop.R;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the app's start, a guest opens the store locator from the world page's tile: the map shows
 * the server's stores as markers, the two Toronto stores as one cluster next to Ottawa's; an
 * address search moves the map to that address, where only its store is in view; tapping the
 * store's marker opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorTest {

	@Test
	public void storesOnTheMapSearchAndDetail() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Skip");
		driver.click("Store locator");

		View screen = driver.topView();
		// The marker views are children of the map view's first child.
		ViewGroup map = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.map)).getChildAt(0);
		List<String> markers = markers(map);
		// Two markers: Ottawa's, and one cluster for both Toronto stores.
		assertEquals(markers.toString(), 2, markers.size());
		assertTrue(markers.toString(), markers.contains("Sesco Ottawa") && markers.contains("(cluster)"));

		EditText search = screen.findViewById(R.id.search);
		// Focused first so the typed text goes to the search field; the search is then fired on
		// the field itself.
		search.requestFocus();
		driver.type(0, "Yonge");
		driver.settle();
		// Fires the keyboard's search action, which starts the address search.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		driver.settle();
		markers = markers(map);
		// After the move only the found store is in view, as a marker of its own and not
		// clustered.
		assertEquals(markers.toString(), List.of("Sesco Toronto North"), markers);

		markerView(map, "Sesco Toronto North").performClick();
		driver.settle();
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Sesco Toronto North"));
		assertTrue(texts.toString(), texts.contains("Yonge Street 5000\nM2N 7E9 Toronto"));
	}

	/** The markers the map shows in view: their titles, "(cluster)" for one without. */
	private static List<String> markers(ViewGroup map) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < map.getChildCount(); i++) {
			View v = map.getChildAt(i);
			// The my-location button is an ImageView too, so it is excluded by its tag; a cluster
			// has no content description.
			if (v instanceof ImageView && v.getVisibility() == View.VISIBLE && !"GoogleMapMyLocationButton".equals(v.getTag())) {
				out.add(v.getContentDescription() != null ? v.getContentDescription().toString() : "(cluster)");
			}
		}
		return out;
	}

	private static View markerView(ViewGroup map, String title) {
		for (int i = 0; i < map.getChildCount(); i++) {
			View v = map.getChildAt(i);
			// Returns the first visible view with this exact title; otherwise it fails and lists
			// the markers in view.
			if (v.getVisibility() == View.VISIBLE && v.getContentDescription() != null && title.contentEquals(v.getContentDescription())) {
				return v;
			}
		}
		throw new AssertionError("no marker " + title + ": " + markers(map));
	}
}
