/*
 * Search-choice menu entry with the search icon and label. A click sends an OpenTextSearchEvent
 * tagged with the Search track context to the handler given at construction.
 */
package com.pelmeria.android.component.search.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Search choice entry that opens the text search.
 */
public class TextSearchListItem extends MenuListItem {

    public TextSearchListItem(Context context, EventHandler eventHandler) {
        super(context, R.drawable.ic_btn_search, context.getString(R.string.search), null);
        // onClick uses _eventHandler without a null check, so it must be set here.
        setEventHandler(eventHandler);
    }

    @Override
    protected void onClick() {
        OpenTextSearchEvent event = new OpenTextSearchEvent();
        // The track context is always Search, wherever the item appears.
        event.setTrackContext(DefaultTrackContext.Search);
        _eventHandler.handleEvent(event);
    }
}
