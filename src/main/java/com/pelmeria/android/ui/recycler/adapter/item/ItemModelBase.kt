/*
 * Base row model where deletion is off by default and productId must be assigned before it is
 * read.
 */
package com.pelmeria.android.ui.recycler.adapter.item

import com.pelmeria.utils.ui.ViewModelBase

abstract class ItemModelBase() : ViewModelBase(), ItemModel{
    override var canDelete: Boolean = false
    override lateinit var productId: Class<out Item<*>>
}
