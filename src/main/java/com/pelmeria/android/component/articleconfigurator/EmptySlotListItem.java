/*
 * A list row for a slot of a configurable-article position that has no article yet. Its button
 * frame and a click on the row both send an EditConfigArticleSlotEvent for the slot to the given
 * handler, and both are blocked while the owning position is read only.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticleSlotEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.ifxshop.R;

public class EmptySlotListItem extends ListItem
{
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private ConfigArticlePositionSlot _slot;
    private EventHandler _eventHandler;

    public EmptySlotListItem(Context context, ConfigArticlePositionSlot slot, EventHandler eventHandler)
    {
        super(context);

        _slot = slot;
        _eventHandler = eventHandler;

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.list_item_config_article_empty_slot, null);

        // Label the slot as empty
        TextView label = (TextView)view.findViewById(R.id.name);
        label.setText("Empty slot");

        View buttonFrame = view.findViewById(R.id.button_frame);

        // Disable if position is read only
        buttonFrame.setEnabled(!slot.getOwner().isReadOnly());

        // A disabled view does not fire click listeners, so the read-only rule is enforced by
        // setEnabled above rather than inside this lambda.
        buttonFrame.setOnClickListener((v) -> {

            if (LOG_DEBUG) Log.d("IFXShop", "EmptySlotListItem button clicked");

            EditConfigArticleSlotEvent event = new EditConfigArticleSlotEvent(_slot);

            _eventHandler.handleEvent(event);
        });

        // Set the view
        setView(view);
    }

    @Override
    protected void onClick()
    {
        if (LOG_DEBUG) Log.d("IFXShop", "EmptySlotListItem.onClick()");

        // The row has no enabled state of its own, so the read-only check is made at click time.
        if (!_slot.getOwner().isReadOnly()) {

            EditConfigArticleSlotEvent event = new EditConfigArticleSlotEvent(_slot);

            _eventHandler.handleEvent(event);
        }
    }
}
