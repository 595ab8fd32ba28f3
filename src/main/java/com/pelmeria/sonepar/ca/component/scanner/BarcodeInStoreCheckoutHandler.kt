/*
 * Checkout barcode handler contract that also holds the Activity it works against.
 */
package com.pelmeria.sonepar.ca.component.scanner

import android.app.Activity

import com.pelmeria.android.component.scanner.BarcodeHandler
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface BarcodeInStoreCheckoutHandler: BarcodeHandler {
    var activity:Activity
}
