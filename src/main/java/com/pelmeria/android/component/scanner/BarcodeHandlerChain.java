package com.pelmeria.android.component.scanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers a barcode to each handler in the order they were added.
 */
public class BarcodeHandlerChain {
    private final List<BarcodeHandler> _handlers = new ArrayList<>();

    public void addBarcodeHandler(BarcodeHandler handler) {
        _handlers.add(handler);
    }

    /**
     * Every handler gets the barcode; true when at least one of them handled it.
     */
    public boolean handleBarcode(Barcode barcode, BarcodeHandlerDelegate delegate) {
        boolean handled = false;
        for (BarcodeHandler handler : _handlers) {
            // Uses the non-short-circuit |= so every handler runs even after one returns true. An
            // empty chain returns false.
            handled |= handler.handleBarcode(barcode, delegate);
        }
        return handled;
    }
}
