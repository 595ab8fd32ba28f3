package com.pelmeria.android.common.lists;

import android.content.Context;

import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.selection.SelectionModel;

/**
 * List adapter over a selection list: its rows are built by the item factory and built again
 * whenever the list's entities change.
 */
public class SelectionEntityListItemAdapter<T> extends ListItemAdapter implements EntityListObserver<SelectionModel<T>> {

    private final SelectionEntityList<T> _selectionList;
    private final SelectionEntityListItemFactory<T> _itemFactory;

    public SelectionEntityListItemAdapter(Context context, SelectionEntityList<T> selectionList,
            SelectionEntityListItemFactory<T> itemFactory) {
        super(context);
        _selectionList = selectionList;
        // Fields are set before addObserver because the initial call reaches onEntityListUpdated
        // during construction.
        _itemFactory = itemFactory;

        // Registered with the initial call, so the rows exist as soon as the adapter is set.
        _selectionList.addObserver(this, true);
    }

    @Override
    public void onEntityListUpdated(EntityList<SelectionModel<T>> entityList) {
        // Built from the whole selection list on each update, and all existing rows are replaced.
        setListItems(_itemFactory.buildListItems(_selectionList));
    }

    public SelectionEntityList<T> getSelectionList() {
        return _selectionList;
    }
}
