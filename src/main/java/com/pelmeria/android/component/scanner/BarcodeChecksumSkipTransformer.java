package com.pelmeria.android.component.scanner;

/**
 * Skips the checksum digit by cutting off the last character.
 */
public class BarcodeChecksumSkipTransformer implements BarcodeTransformer {
    private BarcodeType[] _barcodeTypesWithChecksum;

    public BarcodeChecksumSkipTransformer(BarcodeType... barcodeTypesWithChecksum) {
        _barcodeTypesWithChecksum = barcodeTypesWithChecksum;
    }

    @Override
    public Barcode transformBarcode(Barcode barcode) {
        // Remove the last digit of the barcode (checksum)
        // if the digit is present.
        boolean hasChecksum = false;
        // A type listed twice or an empty list is harmless; the first match ends the scan and no
        // match leaves the barcode as is.
        for (final BarcodeType type : _barcodeTypesWithChecksum) {
            if (barcode.getType() == type) {
                hasChecksum = true;
                break;
            }
        }
        if (hasChecksum) {
            final String value = barcode.getValue();
            // Drops exactly one trailing character, e.g. "40123455" becomes "4012345". An empty
            // value would make substring throw, so listed types must never arrive empty.
            final String res = value.substring(0, value.length() - 1);
            barcode.setValue(res);
        }
        return barcode;
    }
}
