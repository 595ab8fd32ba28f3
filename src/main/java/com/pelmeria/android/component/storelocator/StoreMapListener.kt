/*
 * Callback for store selection changes on a map; isFinalSelection defaults to false.
 */
package com.pelmeria.android.component.storelocator

import com.pelmeria.android.model.shop.store.Store

interface StoreMapListener {
    fun onStoreSelected(selectedStore: Store, isFinalSelection: Boolean = false)
    fun onStoreDeselected(deselectedStore: Store)
}
