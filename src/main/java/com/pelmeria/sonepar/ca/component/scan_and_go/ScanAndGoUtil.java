/*
 * Opens the Scan and Go scanner from an activity, and first requests camera permission if it has
 * not been granted. Once permission is present, or is granted in the request callback,
 * startScanner creates the ScanAndGoHelper through the component factory and asks it for a scanner
 * status. On OK it starts scanning; otherwise it shows a dismissible alert that explains why it
 * cannot.
 */
package com.pelmeria.sonepar.ca.component.scan_and_go;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.scanner.ScanHelper;
import com.pelmeria.android.component.scanner.ScannerStatus;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ScanAndGoUtil {

    public static void openScanner(ActivityBase activityBase, NavigationController navigationController, TrackContext analyticsTrackContext) {
        if (ContextCompat.checkSelfPermission(activityBase, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            activityBase.requestPermissions(new String[]{Manifest.permission.CAMERA},
                    101, (requestCode, permissions, grantResults) -> {
                        // Continues only if the first result is a grant. A denial or an empty
                        // results array ends the flow silently, with no dialog.
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // Camera permission granted
                            startScanner(activityBase, navigationController, analyticsTrackContext);
                        }
                    });
        } else {
            startScanner(activityBase, navigationController, analyticsTrackContext);
        }
    }

    private static void startScanner(ActivityBase activityBase, NavigationController navigationController, TrackContext analyticsTrackContext) {
        // The factory supplies whichever implementation is registered for this activity, so the
        // status check and the start call both go to that helper.
        ScanHelper scanHelper = Factory.instance.create(ScanAndGoHelper.class, activityBase);
        ScannerStatus scannerStatus = scanHelper.getScannerStatus(activityBase);
        if (scannerStatus == ScannerStatus.OK) {
            scanHelper.startScanner(activityBase, navigationController, analyticsTrackContext);
        } else {
            // Show a dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(activityBase);
            builder.setTitle(R.string.search_choice_barcode_scanner);
            String msg;
            // Only AUTOFOCUS_UNAVAILABLE gets a specific message. Any other non-OK status, such as
            // CAMERA_UNAVAILABLE, shows a generic error text and is logged together with the
            // status name.
            switch (scannerStatus) {
                case AUTOFOCUS_UNAVAILABLE:
                    msg = activityBase.getString(R.string.barcode_scanner_no_autofocus);
                    break;
                default:
                    msg = activityBase.getString(R.string.unknown_error_title);
                    Log.e("IFXShop", "Cannot start scanner: " + scannerStatus);
                    break;
            }
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                // Nothing to do; the dialog just closes.
            });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true); // Make it easier to dismiss this dialog
            dialog.show();
        }
    }

}
