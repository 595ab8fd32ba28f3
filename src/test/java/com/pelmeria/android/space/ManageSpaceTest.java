/*
 * Starts the shop server and launches the app so the start syncs the shop's data and creates the
 * core data directory. It then builds ManageSpaceActivity on its own and checks its two list rows.
 * Finally it clicks Clear in the used-space row, confirms the dialog, and checks that the
 * directory is gone.
 */
package com.pelmeria.android.space;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelmeria.android.App;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After the app's start has synced the shop's data, the system's "manage space" screen clears the
 * app's data: its Clear button asks for confirmation, and Delete removes the core's data directory. It
 * also lists the data storage location.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageSpaceTest {

	@Test
	public void clearDeletesTheAppData() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		// Skips the login screen, since the test only needs the synced shop data.
		driver.click("Skip");
		File dataDir = App.getInstance().getCoreDataDir();
		// Checking that the directory exists first makes sure the later absence comes from Clear.
		assertTrue(dataDir.isDirectory());

		ManageSpaceActivity activity = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
		// The used space row, then the data storage location row.
		assertEquals(2, activity.getListAdapter().getCount());
		// The row view is built straight from the adapter, outside any window, and is enough to
		// click its button.
		View usedSpaceRow = activity.getListAdapter().getView(0, null, activity.getListView());
		Button clear = findButton(usedSpaceRow);
		assertNotNull(clear);
		clear.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button is the dialog's Delete.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the tasks queued on the main looper, so work posted by the dialog's click finishes
		// before the directory is checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dataDir.exists());
	}

	/**
	 * Searches depth-first and returns the first Button in the view tree, or null if there is
	 * none.
	 */
	private static Button findButton(View v) {
		if (v instanceof Button) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = findButton(((ViewGroup) v).getChildAt(i));
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
