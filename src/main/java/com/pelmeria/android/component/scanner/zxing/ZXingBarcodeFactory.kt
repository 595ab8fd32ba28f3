package com.pelmeria.android.component.scanner.zxing

import com.google.zxing.BarcodeFormat
import com.pelmeria.android.component.scanner.Barcode
import com.pelmeria.android.component.scanner.BarcodeType
import com.pelmeria.android.component.scanner.BarcodeType.*

object ZXingBarcodeFactory {
    // The raw scanned value is passed through unchanged; only the format is translated, so formats
    // missing from the mapping still yield a Barcode typed OTHER.
    fun build(value: String, zxingType: BarcodeFormat): Barcode {
        return Barcode(value, ifxType(zxingType))
    }

    /**
     * Maps a type from [BarcodeFormat] to [BarcodeType] or
     * returns [BarcodeType.OTHER] if no such mapping exists.
     *
     * @param zxingType type from [BarcodeFormat]
     * @return matched type in [BarcodeType]
     */
    private fun ifxType(zxingType: BarcodeFormat): BarcodeType {
        // Formats ZXing supports but this mapping leaves out, such as UPC_A or RSS_14, fall to
        // OTHER rather than failing.
        return when (zxingType) {
            BarcodeFormat.AZTEC -> AZTEC
            BarcodeFormat.CODABAR -> CODABAR
            BarcodeFormat.CODE_39 -> CODE39
            BarcodeFormat.CODE_93 -> CODE93
            BarcodeFormat.CODE_128 -> CODE128
            BarcodeFormat.DATA_MATRIX -> DATA_MATRIX
            BarcodeFormat.EAN_8 -> EAN8
            BarcodeFormat.EAN_13 -> EAN13
            BarcodeFormat.ITF -> ITF
            BarcodeFormat.MAXICODE -> MAXI_CODE
            BarcodeFormat.PDF_417 -> PDF417
            BarcodeFormat.QR_CODE -> QR_CODE
            BarcodeFormat.UPC_E -> UPCE
            else -> OTHER
        }
    }
}
