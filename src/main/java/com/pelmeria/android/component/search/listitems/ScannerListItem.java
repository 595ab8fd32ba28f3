/*
 * Search-choice menu entry with the scanner icon and label. A click sends an OpenScannerEvent
 * tagged with the Search track context to the handler given at construction.
 */
package com.pelmeria.android.component.search.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Search choice entry that opens the barcode scanner.
 */
public class ScannerListItem extends MenuListItem {

    public ScannerListItem(Context context, EventHandler eventHandler) {
        super(context, R.drawable.act_scanner, context.getString(R.string.search_choice_barcode_scanner), null);
        // onClick uses _eventHandler without a null check, so it must be set here.
        setEventHandler(eventHandler);
    }

    @Override
    protected void onClick() {
        OpenScannerEvent event = new OpenScannerEvent();
        // The track context is always Search, wherever the item appears.
        event.setTrackContext(DefaultTrackContext.Search);
        _eventHandler.handleEvent(event);
    }
}
