package com.pelmeria.android.component.scanner

/**
 * Base class for barcode information.
 *
 * @property value the value of the barcode.
 * @property type the barcode symbology.
 */
data class Barcode(var value: String, val type: BarcodeType) {
    /**
     * Checks if the content of the barcode is a URL.
     *
     * @return `true` if the code is likely a URL, `false` if not.
     */
    fun isUrl(): Boolean {
        return value.startsWith("http://") || value.startsWith("https://") ||
               value.startsWith("market://") || value.startsWith("mailto:")
    }

    /**
     * Checks if the barcode content is a vCard.
     *
     * @return `true` if the code is likely a vCard, `false` if not.
     */
    fun isVCard(): Boolean = value.startsWith("BEGIN:VCARD")
}
