/*
 * A long press on a list item. It adds nothing to the base, but handlers can tell it apart by
 * type.
 */
package com.pelmeria.android.event.technical;

import android.view.View;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

public class ItemLongClickEvent extends ClickEvent
{
    public ItemLongClickEvent(final ItemModel model, final View sourceView, final int position)
    {
        super(model, sourceView, position);
    }
}
