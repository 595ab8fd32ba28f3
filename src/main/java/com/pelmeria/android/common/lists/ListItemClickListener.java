package com.pelmeria.android.common.lists;

import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.common.lists.items.ListItem;

/**
 * Passes clicks on a list view's rows on to the {@link ListItem} the adapter holds at that
 * position, so each item handles its own click.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);

        // Rows whose item is not a ListItem are ignored.
        if (item instanceof ListItem) {
            ListItem listItem = (ListItem) item;

            // Disabled items get no click, even if the list view delivers one.
            if (listItem.isEnabled()) {
                listItem.performClick();
            }
        }
    }

    /**
     * A list item has no long click of its own: the long click stays unhandled, so the list view
     * may show its context menu.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
