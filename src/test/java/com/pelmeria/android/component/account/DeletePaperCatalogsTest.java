package com.pelmeria.android.component.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job (settings): delete the downloaded paper catalogs, on a tablet (where catalogs are
 * downloaded, see PaperCatalogTest). Anna downloads and opens the server's catalog from an
 * article's "Show in catalog"; the account screen's settings then offer "Delete all catalogs",
 * which asks first and on Yes deletes the stored catalog and its archive file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class DeletePaperCatalogsTest extends LoginTestBase {

	private static final String CATALOG = "Sesco Electrical Catalog 2026";

	@Test
	public void settingsDeleteAllCatalogsDeletesTheDownloadedCatalog() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1");
		driver.click("C-10001");
		driver.click("Done");
		driver.settle(3000, 90000);
		driver.click("Electrical");
		driver.click("Cables");
		driver.click("Copper cable 14/2 NMD90");
		image(driver.topView(), com.pelmeria.wholesale.R.drawable.export).performClick();
		driver.settle();
		driver.click("Show in catalog");
		driver.click(CATALOG);
		driver.settle(3000, 60000);
		driver.click(CATALOG);
		driver.settle(3000, 60000);
		Ident32 id = Ident32.createWithId32(7);
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "papercatalogs");
		assertTrue(PaperCatalog.exists(id));
		assertTrue(dir.list().length > 0);
		// the tablet's action bar opens the account screen
		driver.menu(com.pelmeria.wholesale.component.WHTabletRootViewController.MENU_ACCOUNT);
		driver.click("Delete all catalogs");
		assertTrue(driver.texts().toString(), driver.texts().contains("Do you really want to delete all downloaded catalogs?"));
		driver.click("Yes");
		assertFalse(PaperCatalog.exists(id));
		String[] files = dir.list();
		assertTrue(files == null || files.length == 0);
	}

	private static void collect(View v, List<ImageView> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof ImageView) {
			out.add((ImageView) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The visible image view showing this drawable resource. */
	private static View image(View root, int drawableId) {
		List<ImageView> images = new ArrayList<>();
		collect(root, images);
		for (ImageView i : images) {
			if (i.getDrawable() != null && Shadows.shadowOf(i.getDrawable()).getCreatedFromResId() == drawableId) {
				return i;
			}
		}
		throw new AssertionError("no image " + drawableId);
	}
}
