/*
 * Store detail screen contract. It carries the intent extra key for the store id, and the file
 * shares an id of -1 that marks no store given.
 */
package com.pelmeria.android.component.storelocator

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface StoreDetailViewController : ViewController {

    companion object {
        const val EXTRA_STORE_ID = "storeId"
    }

}

internal val UNKNOWN_STORE_ID: Ident = Ident32.createWithId32(-1)
