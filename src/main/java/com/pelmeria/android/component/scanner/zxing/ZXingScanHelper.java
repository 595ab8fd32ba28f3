/*
 * Starts ZXingActivity as the ZXing scan engine and turns its results into navigation events. The
 * launching intent carries the enabled barcode formats, read from ScanEngineConfig, and the
 * caller's track context. On a tablet whose context is an ActivityStarter, the scanner is started
 * for a result and a listener opens the returned article, department or event through the given
 * navigation controller; otherwise it is started plainly and its result is not read.
 */
package com.pelmeria.android.component.scanner.zxing;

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
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.scanner.ScanEngineConfig;
import com.pelmeria.android.component.scanner.ScanHelper;
import com.pelmeria.android.component.scanner.ScannerStatus;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.Factory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZXingScanHelper implements ScanHelper {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    @Override
    public boolean stripsCodabar() { return true; }

    @Override
    public void loadLibrary() {}

    @Override
    public ScannerStatus getScannerStatus(Context context) {
        // Only a missing camera is reported as unavailable; the autofocus check leads to OK either
        // way.
        PackageManager manager = context.getPackageManager();
        boolean hasCamera = manager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        boolean hasFocus = manager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        if (!hasCamera) {
            return ScannerStatus.CAMERA_UNAVAILABLE;
        }
        if (!hasFocus) {
            // a camera without autofocus is still reported as OK
            return ScannerStatus.OK;
        }
        return ScannerStatus.OK;
    }

    @Override
    public void startScanner(Context context, NavigationController navigationController, TrackContext trackContext) {

        Intent intent = createIntent(context, trackContext);
        // The result path is taken only here; with a plain startActivity, results ZXingActivity
        // sets on finish are not delivered back to this helper.
        if (useActivityStarter(context)) {
            ((ActivityStarter)context).startActivityForResult(intent, 0, createActivityResultListener(navigationController));
        }
        else {
            context.startActivity(intent);
        }
        if (LOG_DEBUG) {
            Log.d("IFXShop", "createScanViewController: ZXing");
        }

    }

    private ActivityResultListener createActivityResultListener(final NavigationController navigationController) {
        // Ignores any result other than RESULT_OK. The extras are checked in a fixed order,
        // article id, then department id, then a whole event under "resultEvent", so an intent
        // with several acts only on the first one found.
        return (requestCode, resultCode, data) -> {
            if (resultCode == android.app.Activity.RESULT_OK) {
                if (data.hasExtra(ZXingActivity.ARTICLE_ID)) {
                    Ident32 articleIdIdent32 = (Ident32) data.getSerializableExtra(ZXingActivity.ARTICLE_ID);
                    OpenArticleEvent openArticleEvent = new OpenArticleEvent(articleIdIdent32);
                    openArticleEvent.setTrackContext(DefaultTrackContext.SoftwareScanner);
                    navigationController.handleEvent(openArticleEvent);
                }
                else if (data.hasExtra(ZXingActivity.DEPARTMENT_ID)) {
                    Ident32 departmentIdIdent32 = (Ident32) data.getSerializableExtra(ZXingActivity.DEPARTMENT_ID);
                    navigationController.handleEvent(new OpenDepartmentEvent(departmentIdIdent32));
                }
                else if (data.hasExtra("resultEvent")) {
                    // ZXingActivity puts only Event objects under this key, from handleEvent, so
                    // the cast matches what it sends.
                    Bundle bundle = data.getExtras();
                    Serializable serializable = bundle.getSerializable("resultEvent");
                    navigationController.handleEvent((Event)serializable);
                }
            }
        };
    }

    private Intent createIntent(Context context, TrackContext trackContext) {
        Intent intent = new Intent(context, ZXingActivity.class);
        // ZXingActivity passes this intent to the scanner view's initializeFromIntent, which reads
        // the SCAN_FORMATS list.
        intent.putExtra("SCAN_FORMATS", getConfiguredFormats(context));
        intent.putExtra(ZXingActivity.EXTRA_TRACK_CONTEXT, trackContext);
        return intent;
    }

    /**
     * Builds the comma-separated ZXing format names for each format switched on in
     * ScanEngineConfig, in the fixed order of the checks below. Example: with only EAN-13, QR and
     * Code 128 enabled, the list is CODE_128, EAN_13, QR_CODE and the result is
     * "CODE_128,EAN_13,QR_CODE".
     */
    private String getConfiguredFormats(Context context) {

        ScanEngineConfig config = Factory.instance.create(ScanEngineConfig.class, context);
        List<String> formats = new ArrayList<>();

        if (config.getAztecEnabled()) {
            formats.add(BarcodeFormat.AZTEC.name());
        }

        if (config.getCodebarEnabled()) {
            formats.add(BarcodeFormat.CODABAR.name());
        }

        if (config.getCode39Enabled()) {
            formats.add(BarcodeFormat.CODE_39.name());
        }

        if (config.getCode93Enabled()) {
            formats.add(BarcodeFormat.CODE_93.name());
        }

        if (config.getCode128Enabled()) {
            formats.add(BarcodeFormat.CODE_128.name());
        }

        if (config.getDataMatrixEnabled()) {
            formats.add(BarcodeFormat.DATA_MATRIX.name());
        }

        if (config.getEAN8Enabled()) {
            formats.add(BarcodeFormat.EAN_8.name());
        }

        if (config.getEAN13Enabled()) {
            formats.add(BarcodeFormat.EAN_13.name());
        }

        if (config.getInterleaved2of5Enabled()) {
            // Interleaved 2 of 5 maps to ZXing's ITF format.
            formats.add(BarcodeFormat.ITF.name());
        }

        if (config.getMaxiCodeEnabled()) {
            formats.add(BarcodeFormat.MAXICODE.name());
        }

        if (config.getPDF417Enabled()) {
            formats.add(BarcodeFormat.PDF_417.name());
        }

        if (config.getQREnabled()) {
            formats.add(BarcodeFormat.QR_CODE.name());
        }

        if (config.getUPCAEnabled()) {
            formats.add(BarcodeFormat.UPC_A.name());
        }

        if (config.getUPCEEnabled()) {
            formats.add(BarcodeFormat.UPC_E.name());
        }

        return StringUtil.join(formats, ",");

    }

    private boolean useActivityStarter(Context context) {
        // Requires both a tablet and a context that is an ActivityStarter, since only then can the
        // result listener be registered through the cast in startScanner.
        return App.getInstance().isTablet() && context instanceof ActivityStarter;
    }

}
