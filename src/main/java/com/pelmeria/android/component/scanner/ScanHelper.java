package com.pelmeria.android.component.scanner;

import android.content.Context;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Helper for launching a scanner activity.
 */
@ProductId
public interface ScanHelper {
    /** Loads a native library required by the SDK. */
    void loadLibrary();

    /**
     * Returns the appropriate status when calling startScanner.
     *
     * @return the scanner status
     */
    ScannerStatus getScannerStatus(Context context);

    /** Returns false if CODABAR start/stop chars must be cropped. */
    boolean stripsCodabar();
    
    /** Starts an asynchronous scan activity. */
    void startScanner(Context context,
                      NavigationController navigationController,
                      TrackContext trackContext);
}
