/*
 * List item contract that renders a SOCAPushEnableItemModel and is looked up by product id.
 */
package com.pelmeria.sonepar.ca.component.checkout.pushnotifications

import com.pelmeria.android.ui.recycler.adapter.item.Item
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface SOCAPushEnableItem : Item<SOCAPushEnableItemModel>
