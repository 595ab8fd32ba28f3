/*
 * Recycler item contract for an acknowledge message model, with a hook to restyle it after
 * creation.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller

import com.pelmeria.android.ui.recycler.adapter.item.Item
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface AcknowledgeMessageItem : Item<AcknowledgeMessageItemModel> {
    fun applyStyle(style: AcknowledgeMessageStyle)
}
