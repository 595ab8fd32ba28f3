package com.pelmeria.android.component.scanner

/**
 * Enum for possible barcode symbologies.
 */
enum class BarcodeType {
    /**
     * OTHER covers any symbology not listed here. UPC-A has no entry even though ScanEngineConfig
     * has a switch for it.
     */
    AZTEC,          // 2D barcode
    CODABAR,        // 1D barcode
    CODE39,         // 1D barcode
    CODE93,         // 1D barcode
    CODE128,        // 1D barcode
    DATA_MATRIX,    // 2D barcode
    EAN8,           // 1D barcode
    EAN13,          // 1D barcode
    GS1_DATA_BAR,             // 1D barcode
    GS1_DATA_BAR_EXPANDED,    // 1D barcode
    ITF,             // 1D barcode
    MAXI_CODE,      // 2D barcode
    PDF417,         // 2D barcode
    QR_CODE,        // 2D barcode
    UPCE,           // 1D barcode
    OTHER
}
