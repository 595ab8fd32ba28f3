package com.pelmeria.android.common.lists.items;

import com.pelmeria.android.model.selection.SelectionModel;

/**
 * A list item whose selection lives in a {@link SelectionModel} it shares with its sibling items.
 */
public interface SelectableListItem<T extends SelectionModel> {

    /**
     * The model is shared, so changing it affects the sibling items too.
     */
    T getSelectionModel();
}
