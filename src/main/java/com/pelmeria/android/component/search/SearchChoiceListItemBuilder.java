/*
 * Builds a list of search-method choices, such as text search or barcode scanning, for a list
 * view. Each choice item is given the shared EventHandler, so selecting it reports to that
 * handler. The builder methods return the builder, so calls chain, and the order of the calls sets
 * the order of the items.
 */
package com.pelmeria.android.component.search;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SeparatorListItem;
import com.pelmeria.android.component.scanner.ScanHelper;
import com.pelmeria.android.component.scanner.ScannerStatus;
import com.pelmeria.android.component.search.listitems.ScannerListItem;
import com.pelmeria.android.component.search.listitems.TextSearchListItem;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Helps creating a list of different ListItems to select a search method (such as entering a search query or scanning for articles).
 * The ListItems will inform the EventHandler about the selection.
 */
public class SearchChoiceListItemBuilder {

    private Context _context;
    private EventHandler _eventHandler;
    private List<ListItem> _listItems;

    public SearchChoiceListItemBuilder(Context context,
                                       EventHandler listener) {
        _context = context;
        _eventHandler = listener;
        _listItems = new ArrayList<ListItem>();
    }

    public Context getContext() {
        return _context;
    }

    /**
     * Returns the list the builder keeps appending to, not a copy.
     */
    public List<ListItem> getListItems() {
        return _listItems;
    }

    /**
     * Puts a separator before every item, so the list also starts with one. Calling textSearch and
     * then scanner gives separator, text search, separator, scanner.
     */
    public SearchChoiceListItemBuilder item(ListItem item) {
        _listItems.add(new SeparatorListItem(_context));
        _listItems.add(item);
        return this;
    }

    /**
     * Adds the scanner choice only when the status is OK or only autofocus is missing. Any other
     * status is logged, and the builder comes back unchanged.
     */
    public SearchChoiceListItemBuilder scanner() {
        ScannerStatus scannerStatus = Factory.instance.create(ScanHelper.class, _context).getScannerStatus(_context);
        if (scannerStatus == ScannerStatus.OK || scannerStatus == ScannerStatus.AUTOFOCUS_UNAVAILABLE) {
            return item(new ScannerListItem(_context, _eventHandler));
        } else {
            Log.e("IFXShop", "Scanner not available: " + scannerStatus);
        }
        return this;
    }

    public SearchChoiceListItemBuilder textSearch() {
        return item(new TextSearchListItem(_context, _eventHandler));
    }
}
