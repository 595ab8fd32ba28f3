package com.pelmeria.android.model.selection;

/**
 * Selection state of one entity.
 */
public interface SelectionModel<T> {

    T getObject();

    boolean isSelected();

    void setSelected(boolean selected);

    /**
     * With notify false, the state changes but listeners are not told.
     */
    void setSelected(boolean selected, boolean notify);

    void toggleSelection();

    void addSelectionChangedListener(SelectionChangedListener<T> listener);

    /**
     * With notifyCurrentState, the listener is told the current state at once.
     */
    void addSelectionChangedListener(SelectionChangedListener<T> listener, boolean notifyCurrentState);

    void removeSelectionChangedListener(SelectionChangedListener<T> listener);
}
