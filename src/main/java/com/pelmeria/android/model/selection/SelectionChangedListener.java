package com.pelmeria.android.model.selection;

/**
 * Told when a selection model is selected or deselected; selected is its new state.
 */
public interface SelectionChangedListener<T> {

    /**
     * In SelectionModelImpl this is called only on a real change, or when the listener is added
     * with notifyCurrentState.
     */
    void onSelectionChanged(SelectionModel<T> selectionModel, boolean selected);
}
