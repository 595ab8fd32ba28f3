/*
 * Starts the QR-code Scan and Go screen for this product path and passes its result back into
 * navigation. getScannerStatus reports whether the device has a camera. startScanner builds an
 * intent for ScanAndGoActivity that carries the scan format and tracking context, then starts it.
 * A result listener is attached only on tablets whose context is an ActivityStarter; the listener
 * forwards a returned event to the given NavigationController.
 */
package com.pelmeria.sonepar.ca.component.scan_and_go;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.pelmeria.android.App;
import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.scanner.ScannerStatus;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = ScanAndGoHelper.class, path = "commerce/wholesale/ca")
public class SOCAScanAndGoHelper implements ScanAndGoHelper {
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Answers true on every call, whatever the device.
     */
    @Override
    public boolean stripsCodabar() {
        return true;
    }

    @Override
    public void loadLibrary() {
        // No external library required
    }

    @Override
    public ScannerStatus getScannerStatus(Context context) {
        // Check if the device camera is available for use.
        PackageManager pm = context.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return ScannerStatus.CAMERA_UNAVAILABLE;
        }

        // Both autofocus outcomes return OK, so a missing camera is the only case in which this
        // method reports a status other than OK.
        boolean autofocusUnavailable = !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        if (autofocusUnavailable) {
            // A missing autofocus does not prevent scanning
            return ScannerStatus.OK;
        }

        return ScannerStatus.OK;
    }

    @Override
    public void startScanner(Context context, NavigationController navigationController, TrackContext trackContext) {
        Intent intent = createIntent(context, trackContext);
        boolean useActivityStarter = useActivityStarter(context);
        // The cast to ActivityStarter is guarded by useActivityStarter. Request code 0 is passed,
        // and the listener ignores it.
        if (useActivityStarter) {
            ((ActivityStarter) context).startActivityForResult(intent, 0, createActivityResultListener(navigationController));
        } else {
            context.startActivity(intent);
        }

        if (LOG_DEBUG) Log.d("IFXShop", "createScanViewController: ZXing");
    }

    private ActivityResultListener createActivityResultListener(NavigationController navigationController) {
        // Acts only on RESULT_OK with a "resultEvent" extra, so a cancelled scan leaves navigation
        // untouched. The extra must deserialize to an Event, because it is cast before
        // handleEvent.
        return (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                if (data.hasExtra("resultEvent")) {
                    Bundle extras = data.getExtras();
                    Event resultEvent = (Event)extras.getSerializable("resultEvent");
                    navigationController.handleEvent(resultEvent);
                }
            }
        };
    }

    private Intent createIntent(Context context, TrackContext trackContext) {
        Intent intent = new Intent(context, ScanAndGoActivity.class);
        intent.putExtra("SCAN_FORMATS", BarcodeFormat.QR_CODE.name());
        intent.putExtra("trackContext", trackContext);
        return intent;
    }

    private boolean useActivityStarter(Context context) {
        // Both conditions must hold. On a phone, or with a context that is not an ActivityStarter,
        // a plain startActivity is used and no result is observed.
        return App.getInstance().isTablet() && context instanceof ActivityStarter;
    }

}
