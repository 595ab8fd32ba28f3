package com.pelmeria.android.component.scanner;

/**
 * Adapts a scanned barcode before it is searched for.
 */
public interface BarcodeTransformer {
    /**
     * Its result is the input of the next transformer in the chain.
     */
    Barcode transformBarcode(Barcode barcode);
}
