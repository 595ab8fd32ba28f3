/*
 * A plain click on a list item, carrying the model, source view and position from its base.
 */
package com.pelmeria.android.event.technical;

import android.view.View;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

public class ItemClickEvent extends ClickEvent
{
    public ItemClickEvent(final ItemModel model, final View sourceView, final int position)
    {
        super(model, sourceView, position);
    }
}
