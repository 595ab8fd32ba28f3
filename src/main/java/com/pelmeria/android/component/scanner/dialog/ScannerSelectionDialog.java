package com.pelmeria.android.component.scanner.dialog;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Lets the user choose the barcode scanner to use.
 */
@ProductId
public interface ScannerSelectionDialog {
    void show();
}
