package com.pelmeria.android.papercatalog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.hotspot.HotSpotView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: paper catalogs, on a tablet (the only screen size whose article detail has the export
 * button that leads to the catalogs). Anna, who may view catalogs, opens article CU-142 and asks to
 * show it in the catalog: the catalog list shows the server's catalog; it downloads and opens at
 * the article's page; a hotspot opens its article; a bookmark of the page is kept; the catalog's
 * full-text search finds a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class PaperCatalogTest extends LoginTestBase {

	/**
	 * The list row and the opened catalog are both found by this exact text, so it must match the
	 * server's catalog title.
	 */
	private static final String CATALOG = "Sesco Electrical Catalog 2026";

	@Test
	public void catalogDownloadsOpensAtPageHotspotBookmarkAndSearch() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1");
		driver.settle(3000, 30000);
		driver.click("C-10001");
		driver.click("Done");
		driver.settle(3000, 90000);
		driver.click("Electrical");
		driver.click("Cables");
		driver.click("Copper cable 14/2 NMD90");
		driver.settle(3000, 30000);
		// The export button has no text, so it is found by its drawable resource. Only the tablet
		// layout chosen by the @Config qualifiers has it.
		image(driver.topView(), com.pelmeria.wholesale.R.drawable.export).performClick();
		driver.settle();
		driver.click("Show in catalog");
		driver.settle(3000, 30000);
		// not downloaded yet: the catalog list
		assertTrue(driver.texts().toString(), driver.texts().contains(CATALOG));
		assertFalse(PaperCatalogManager.getInstance().getBook() != null);
		driver.click(CATALOG);
		driver.settle(3000, 60000);
		// The catalog's name is clicked twice, with a wait of up to a minute after each, before
		// its pages are expected to show.
		driver.click(CATALOG);
		driver.settle(3000, 60000);
		// opened at the article's page (index 1, numbered "1", beside "2" on a wide screen)
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("1") && texts.contains("2"));

		// the device draws its screen: the pages render, then their hotspots show
		draw(driver.topView());
		driver.settle();
		draw(driver.topView());
		driver.settle();
		List<HotSpotView> spots = new ArrayList<>();
		collect(driver.topView(), HotSpotView.class, spots);
		// This assumes the first visible hotspot view in depth-first order belongs to page 1.
		HotSpotView page = spots.get(0);
		// page 1's first hotspot (article 1001) covers x 40..290, y 80..380 of 595 x 842
		float x = page.getWidth() * 165f / 595f, y = page.getHeight() * 230f / 842f;
		// A DOWN and an UP at the same point make one tap.
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		driver.settle(3000, 30000);
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Article details") && texts.contains("Copper cable 14/2 NMD90"));
		ShadowDialog.getLatestDialog().dismiss();
		driver.settle();

		List<ImageView> images = new ArrayList<>();
		collect(driver.topView(), ImageView.class, images);
		// get() throws if no visible bookmark image exists. The id comes from the ifxshop R, not
		// the app's.
		images.stream().filter(i -> i.getId() == com.pelmeria.ifxshop.R.id.bookmark).findFirst().get().performClick();
		driver.settle();
		assertTrue(driver.texts().toString(), driver.texts().contains("Page 1"));
		driver.click("Save");
		// Page index 1 is the page the catalog opened at for the article.
		assertTrue(PaperCatalogManager.getInstance().getBook().isPageBookmarked(1));

		// the action bar's search searches the open catalog's pages
		driver.menu(100);
		driver.type(0, "lighting");
		driver.settle(1000, 10000);
		texts = driver.texts();
		// The search term must match page 3 and not page 1, so the result list is known to be
		// filtered.
		assertTrue(texts.toString(), texts.contains("Page 3") && !texts.contains("Page 1"));
	}

	/**
	 * The root must already be laid out: a zero width or height makes Bitmap.createBitmap throw.
	 */
	private static void draw(View root) {
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/**
	 * Pre-order, depth-first. A view that is not VISIBLE (INVISIBLE or GONE) is skipped along with
	 * its whole subtree.
	 */
	private static <T extends View> void collect(View v, Class<T> type, List<? super T> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}

	/** The visible image view showing this drawable resource. */
	public static View image(View root, int drawableId) {
		List<ImageView> images = new ArrayList<>();
		collect(root, ImageView.class, images);
		for (ImageView i : images) {
			// Images with no drawable are skipped. The match relies on Robolectric recording which
			// resource the drawable was loaded from.
			if (i.getDrawable() != null && Shadows.shadowOf(i.getDrawable()).getCreatedFromResId() == drawableId) {
				return i;
			}
		}
		throw new AssertionError("no image " + drawableId);
	}
}
