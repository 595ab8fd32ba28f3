package com.pelmeria.android.component.scanner

import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Open and registered as its own product id, so a product can override the getters to change which
 * symbologies are read.
 */
@Product(
        productId = ScanEngineConfig::class,
        path = "commerce")
@ProductId
open class ScanEngineConfig {

    //
    // Disabled by default.
    //
    private var AztecEnabled = false
    /**
     * Declared as var but never changed inside this class; subclasses cannot reach these private
     * fields and have to override the getters instead.
     */
    private var DataMatrixEnabled = false
    private var GS1DataBarEnabled = false
    private var GS1DataBarExpandedEnabled = false
    private var MaxiCodeEnabled = false
    private var PDF417Enabled = false
    /**
     * UPC-A is off while EAN-13 is on; whether EAN-13 reading also picks up UPC-A codes is up to
     * the scan engine.
     */
    private var UPCAEnabled = false
    private var UPCEEnabled = false

    //region Accessors
    /**
     * @return should the reader be configured to read Codebar symbologies
     */
    open val codebarEnabled: Boolean
        get() = CodebarEnabled

    /**
     * @return should the reader be configured to read Code 128 symbologies
     */
    open val code128Enabled: Boolean
        get() = Code128Enabled

    /**
     * @return should the reader be configured to read Code 39 symbologies
     */
    open val code39Enabled: Boolean
        get() = Code39Enabled

    /**
     * @return should the reader be configured to read Code 93 symbologies
     */
    open val code93Enabled: Boolean
        get() = Code93Enabled

    /**
     * @return should the reader be configured to read EAN13 symbologies
     */
    open val eAN13Enabled: Boolean
        get() = EAN13Enabled

    /**
     * @return should the reader be configured to read EAN8 symbologies
     */
    open val eAN8Enabled: Boolean
        get() = EAN8Enabled

    /**
     * @return should the reader be configured to read GS1 Data Bar symbologies
     */
    open val gS1DataBarEnabled: Boolean
        get() = GS1DataBarEnabled

    /**
     * @return should the reader be configured to read GS1 Data Bar Expanded symbologies
     */
    open val gS1DataBarExpandedEnabled: Boolean
        get() = GS1DataBarExpandedEnabled

    /**
     * @return should the reader be configured to read Interleaved 2 of 5 symbologies
     */
    open val interleaved2of5Enabled: Boolean
        get() = Interleaved2of5Enabled

    /**
     * @return should the reader be configured to read UPC-A symbologies
     */
    open val uPCAEnabled: Boolean
        get() = UPCAEnabled

    /**
     * @return should the reader be configured to read UPC-E symbologies
     */
    open val uPCEEnabled: Boolean
        get() = UPCEEnabled

    /**
     * @return should the reader be configured to read Aztec (2D) symbologies
     */
    open val aztecEnabled: Boolean
        get() = AztecEnabled

    /**
     * @return should the reader be configured to read DataMatrix (2D) symbologies
     */
    open val dataMatrixEnabled: Boolean
        get() = DataMatrixEnabled

    /**
     * @return should the reader be configured to read MaxiCode (2D) symbologies
     */
    open val maxiCodeEnabled: Boolean
        get() = MaxiCodeEnabled

    /**
     * @return should the reader be configured to read QR (2D) symbologies
     */
    open val qREnabled: Boolean
        get() = QREnabled

    /**
     * @return should the reader be configured to read PDF417 (2D) symbologies
     */
    open val pDF417Enabled: Boolean
        get() = PDF417Enabled

    //endregion

    //
    // Enabled by default.
    //
    private val CodebarEnabled = true

    /**
     * Declared after the getters, but getters read these only after construction, so the property
     * order makes no difference.
     */
    private val Code128Enabled = true

    private val Code39Enabled = true

    private val Code93Enabled = true

    private val EAN13Enabled = true

    private val EAN8Enabled = true

    /**
     * Interleaved 2 of 5 matches the ITF entry in BarcodeType.
     */
    private val Interleaved2of5Enabled = true

    /**
     * QR is the only 2D symbology enabled by default; Aztec, DataMatrix, MaxiCode and PDF417 are
     * off.
     */
    private val QREnabled = true

}
