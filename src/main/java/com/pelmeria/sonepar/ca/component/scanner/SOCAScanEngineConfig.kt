/*
 * Registers, under the wholesale CA product path, a scan engine configuration whose overridden
 * properties report UPC-A and UPC-E decoding as enabled.
 */
package com.pelmeria.sonepar.ca.component.scanner

import com.pelmeria.android.component.scanner.ScanEngineConfig
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/**
 * SOCA scan engine configuration, enabling UPC-A and UPC-E.
 */
@Product(path = "commerce/wholesale/ca", productId = ScanEngineConfig::class)
@ProductId
open class SOCAScanEngineConfig : ScanEngineConfig() {

    /**
     * Fixed at true; the getter below returns it unchanged, and so does the UPC-E pair.
     */
    private val UPCAEnabled = true
    override val uPCAEnabled: Boolean
        get() = UPCAEnabled

    private val UPCEEnabled = true
    override val uPCEEnabled: Boolean
        get() = UPCEEnabled
}
