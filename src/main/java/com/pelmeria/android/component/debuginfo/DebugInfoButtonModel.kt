package com.pelmeria.android.component.debuginfo

import com.pelmeria.android.ui.recycler.EventsItemModel

/**
 * Debug Info button model.
 *
 * @property title  Button title.
 * @property event  Button click event handler.
 *
 * @see DebugInfoButtonItem
 */
class DebugInfoButtonModel(
    val title: String,
    event: () -> Unit
) : EventsItemModel(ExecutableEvent(event)) {
    /**
     * Binds this model to DebugInfoButtonItem, so the list renders it with that item.
     */
    init {
        productId = DebugInfoButtonItem::class.java
    }
}
