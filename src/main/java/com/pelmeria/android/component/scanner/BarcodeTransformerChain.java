package com.pelmeria.android.component.scanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies its transformers one after another, in the order they were added.
 */
public class BarcodeTransformerChain {
    private final List<BarcodeTransformer> _transformers = new ArrayList<>();

    public void addBarcodeTransformer(BarcodeTransformer transformer) {
        _transformers.add(transformer);
    }

    public Barcode transformBarcode(Barcode barcode) {
        for (BarcodeTransformer transformer : _transformers) {
            // Each output feeds the next transformer, so order matters. With no transformers, the
            // barcode comes back unchanged.
            barcode = transformer.transformBarcode(barcode);
        }
        return barcode;
    }
}
