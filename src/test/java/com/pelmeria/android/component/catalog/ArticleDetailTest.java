package com.pelmeria.android.component.catalog;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import start.AppDriver;
import start.LoginTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the app's start, Anna opens an article of the assortment: its detail shows her net and gross price, the
 * stock row and the server's article detail (description, specifications) under the article's
 * preview image; tapping the image opens the gallery (ImageActivity) of the detail's images, loaded
 * from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen: the detail's rows all fit below its 320 dp image
public class ArticleDetailTest extends LoginTestBase {

	@Test
	public void showsTheArticleDetailAndItsImageGallery() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		driver.click("Electrical");
		driver.click("Cables");
		driver.click("Copper cable 14/2 NMD90");
		// Waits for the detail's server loads before the texts are read.
		driver.settle(3000, 30000);
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("CU-142"));
		// The user's net price, the same value the Cables list shows.
		assertTrue(texts.toString(), texts.contains("$1.62"));
		assertTrue(texts.toString(), texts.contains("$1.89")); // the gross (list) price, the shared domain's PRICE
		// the stock row (the app reads the account's LIVESTOCK)
		assertTrue(texts.toString(), texts.contains("Availability"));
		assertTrue(texts.toString(), texts.contains("1200")); // her store's pickup stock (LIVESTOCK)
		// A specification from the server's article detail.
		assertTrue(texts.toString(), texts.contains("14 AWG"));

		RecyclerView detail = detailList(driver.topView());
		// The first laid-out row is the image row, as long as the list is not scrolled.
		View imageRow = detail.getChildAt(0);
		// the preview image, loaded from the server's IMAGE 501
		assertEquals(1, bitmaps(imageRow));
		imageRow.performClick();
		driver.settle(3000, 30000);
		// Opening the gallery switches the screen to ImageActivity.
		assertEquals("ImageActivity", screen(driver));
		// the gallery pages: the article detail's images 501 and 502
		assertEquals(2, bitmaps(driver.topView()));
	}

	/** The detail's list: the recycler holding the article's number. */
	private static RecyclerView detailList(View v) {
		// Picked by holding the article number, since the screen can hold other recyclers. holds()
		// does not check visibility.
		if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE && holds((ViewGroup) v, "CU-142")) {
			return (RecyclerView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				RecyclerView found = detailList(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static boolean holds(View v, String text) {
		if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (holds(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** How many image views under v show a bitmap. */
	private static int bitmaps(View v) {
		int n = 0;
		if (v instanceof ImageView && v.getVisibility() == View.VISIBLE) {
			Drawable d = ((ImageView) v).getDrawable();
			// Only a BitmapDrawable with a bitmap counts, so a view without a loaded image adds 0.
			n += d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null ? 1 : 0;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				n += bitmaps(((ViewGroup) v).getChildAt(i));
			}
		}
		return n;
	}
}
