/*
 * Receives notice when the store sheet collapses, with its peek height, or hides, and when a store
 * is selected.
 */
package com.pelmeria.android.component.storelocator.storeoverlay

import com.pelmeria.android.model.shop.store.Store

interface StoreOverlayListener {
    fun onOverlayCollapsed(height: Int)
    fun onOverlayHidden()
    fun onStoreSelected(store: Store)
}
