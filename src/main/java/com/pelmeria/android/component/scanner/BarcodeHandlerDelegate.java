package com.pelmeria.android.component.scanner;

/**
 * The scanning screen, as seen by the barcode handlers.
 */
public interface BarcodeHandlerDelegate {
    /** Removes a result the screen shows for the last barcode. */
    void clearResult();
    /**
     * Pair with resumeScanning; the handler chain never resumes scanning on its own.
     */
    void pauseScanning();
    void resumeScanning();
}
