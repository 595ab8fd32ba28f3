package com.pelmeria.android.component.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.PaperCatalogTest;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

	/**
	 * Tapped twice below: the first tap downloads the catalog, the second opens it.
	 */
	private static final String CATALOG = "Sesco Electrical Catalog 2026";

	@Test
	public void settingsDeleteAllCatalogsDeletesTheDownloadedCatalog() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		driver.click("Electrical");
		driver.click("Cables");
		driver.click("Copper cable 14/2 NMD90");
		// The export icon is found by its drawable; tapping it brings up "Show in catalog".
		PaperCatalogTest.image(driver.topView(), com.pelmeria.wholesale.R.drawable.export).performClick();
		driver.settle();
		driver.click("Show in catalog");
		driver.click(CATALOG);
		driver.settle(3000, 60000);
		driver.click(CATALOG);
		driver.settle(3000, 60000);
		// The stored catalog is looked up by this id both before and after the delete.
		Ident32 id = Ident32.createWithId32(7);
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "papercatalogs");
		assertTrue(PaperCatalog.exists(id));
		// Checked before deleting, so the empty check at the end proves the delete rather than a
		// failed download.
		assertTrue(dir.list().length > 0);
		// the tablet's action bar opens the account screen
		driver.menu(com.pelmeria.wholesale.component.WHTabletRootViewController.MENU_ACCOUNT);
		driver.click("Delete all catalogs");
		assertTrue(driver.texts().toString(), driver.texts().contains("Do you really want to delete all downloaded catalogs?"));
		driver.click("Yes");
		assertFalse(PaperCatalog.exists(id));
		String[] files = dir.list();
		// A directory removed along with its files also passes: list() returns null then.
		assertTrue(files == null || files.length == 0);
	}
}
