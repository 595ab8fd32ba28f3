/*
 * Declares what each row model exposes: whether it can be deleted, and the Item class tied to it.
 */
package com.pelmeria.android.ui.recycler.adapter.item

interface ItemModel {
    val canDelete: Boolean
    val productId: Class<out Item<*>>
}
