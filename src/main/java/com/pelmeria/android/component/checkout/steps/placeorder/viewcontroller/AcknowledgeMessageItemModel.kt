/*
 * Holds the message text and ties the model to AcknowledgeMessageItem by setting its productId
 * when it is built.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase

class AcknowledgeMessageItemModel(val message: String) : ItemModelBase() {
    init {
        this.productId = AcknowledgeMessageItem::class.java
    }
}
