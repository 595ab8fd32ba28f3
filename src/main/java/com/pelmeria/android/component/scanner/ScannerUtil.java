/*
 * Makes sure the camera permission is granted, then starts the ScanHelper supplied by the factory.
 * If the helper does not report OK, it shows an error dialog instead of starting.
 */
package com.pelmeria.android.component.scanner;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ScannerUtil {
	public static void openScanner(final ActivityBase activity,
			final NavigationController navigationController,
			final TrackContext trackContext) {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// 101 is the request code; the callback starts the scanner only if the first result is
			// a grant, so a denial or an empty result array does nothing.
			activity.requestPermissions(new String[]{ Manifest.permission.CAMERA }, 101,
					(requestCode, permissions, grantResults) -> {
						if (grantResults.length > 0
								&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							startScanner(activity, navigationController, trackContext);
						}
					});
		} else {
			startScanner(activity, navigationController, trackContext);
		}
	}

	private static void startScanner(final ActivityBase activity,
			final NavigationController navigationController,
			final TrackContext trackContext) {
		// Uses whichever ScanHelper implementation the factory supplies for this activity; its
		// status decides between scanning and the dialog.
		ScanHelper helper = Factory.instance.create(ScanHelper.class, activity);
		ScannerStatus scanStatus = helper.getScannerStatus(activity);
		if (scanStatus == ScannerStatus.OK) {
			helper.startScanner(activity, navigationController, trackContext);
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.search_choice_barcode_scanner);
			// translate error code to message
			String msg;
			// Only AUTOFOCUS_UNAVAILABLE gets its own message; CAMERA_UNAVAILABLE, BAD_LICENSE and
			// UNKNOWN_ERROR are logged and shown as the generic unknown-error text.
			switch (scanStatus) {
				case AUTOFOCUS_UNAVAILABLE:
					msg = activity.getString(R.string.barcode_scanner_no_autofocus);
					break;
				default:
					Log.e("IFXShop", "Cannot start scanner: " + scanStatus);
					msg = activity.getString(R.string.unknown_error_title);
					break;
			}
			builder.setMessage(msg);
			builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                    // ignore OK click
            });
			AlertDialog dialog = builder.create();
			// Lets the user dismiss the dialog by tapping outside it as well as with OK.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}
}
