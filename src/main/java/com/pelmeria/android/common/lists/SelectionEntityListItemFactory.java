package com.pelmeria.android.common.lists;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.entitylist.SelectionEntityList;

import java.util.List;

/**
 * Builds the rows a {@link SelectionEntityListItemAdapter} shows for the current entities of a
 * selection list.
 */
public interface SelectionEntityListItemFactory<T> {

    /**
     * Called on each update of the list; the result replaces all the adapter's rows.
     */
    List<ListItem> buildListItems(SelectionEntityList<T> selectionList);
}
