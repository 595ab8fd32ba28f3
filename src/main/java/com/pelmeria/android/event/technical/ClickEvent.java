/*
 * Package-private base for item click events. It holds the clicked ItemModel, the View that
 * received the click and the item position. All three are fixed at construction and returned by
 * the getters as stored, without checks.
 */
package com.pelmeria.android.event.technical;

import android.view.View;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

abstract class ClickEvent implements Event
{
    private final ItemModel _model;
    private final View _sourceView;
    private final int _position;

    public ClickEvent(final ItemModel model, final View sourceView, final int position)
    {
        _model = model;
        _sourceView = sourceView;
        _position = position;
    }

    public ItemModel getModel()
    {
        return _model;
    }

    public View getSourceView()
    {
        return _sourceView;
    }

    public int getPosition()
    {
        return _position;
    }
}
