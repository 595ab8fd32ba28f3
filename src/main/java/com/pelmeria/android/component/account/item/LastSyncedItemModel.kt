/*
 * Item model that only sets its product id to LastSyncedItem.
 */
package com.pelmeria.android.component.account.item

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase

class LastSyncedItemModel : ItemModelBase() {
    init {
        productId = LastSyncedItem::class.java
    }
}
