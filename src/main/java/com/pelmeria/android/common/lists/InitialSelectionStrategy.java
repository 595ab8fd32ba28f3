package com.pelmeria.android.common.lists;

import com.pelmeria.android.model.selection.SelectionModel;

import java.util.List;

/**
 * Chooses what a selection list selects when its entities first arrive.
 */
public interface InitialSelectionStrategy<T> {

    /**
     * InitialSelectionHandler calls this once with a non-empty list. Selecting nothing is allowed.
     */
    void selectInitialItems(List<SelectionModel<T>> selectionModels);
}
