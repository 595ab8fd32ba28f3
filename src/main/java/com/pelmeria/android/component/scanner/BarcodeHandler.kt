package com.pelmeria.android.component.scanner

/**
 * Takes a scanned barcode; returns whether it acted on it.
 */
interface BarcodeHandler {
    /**
     * Returning true does not stop the chain; later handlers still receive the barcode.
     */
    fun handleBarcode(barcode: Barcode, delegate: BarcodeHandlerDelegate): Boolean
}
