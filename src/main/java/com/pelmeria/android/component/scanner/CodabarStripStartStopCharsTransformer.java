package com.pelmeria.android.component.scanner;

import com.pelmeria.android.App;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Strips the start and stop characters from CODABAR barcodes if the
 * scan SDK does not do that by itself.
 */
public class CodabarStripStartStopCharsTransformer implements BarcodeTransformer {
    private ScanHelper _scanHelper;

    /**
     * Instantiates a new codabar strip start stop chars transformer.
     */
    public CodabarStripStartStopCharsTransformer() {
        final App app = App.getInstance();
        _scanHelper = Factory.instance.create(ScanHelper.class, app.getBaseContext());
    }

    @Override
    public Barcode transformBarcode(Barcode barcode) {
        // Stripping only runs when the active scan SDK leaves start and stop chars in place.
        if (!_scanHelper.stripsCodabar()) {
            String value = barcode.getValue();
            // Removes the first and last char, e.g. "A1234B" becomes "1234"; values shorter than
            // two chars stay unchanged.
            if (barcode.getType() == BarcodeType.CODABAR && value.length() >= 2)
                barcode.setValue(value.substring(1, value.length() - 1));
            else
                barcode.setValue(value);
        }
        return barcode;
    }
}
