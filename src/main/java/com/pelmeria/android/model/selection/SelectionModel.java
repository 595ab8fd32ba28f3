package com.pelmeria.android.model.selection;

/**
 * Selection state of one entity.
 */
public interface SelectionModel<T> {

    T getObject();

    boolean isSelected();

    void setSelected(boolean selected);

    void setSelected(boolean selected, boolean notify);

    void toggleSelection();

    void addSelectionChangedListener(SelectionChangedListener<T> listener);

    void removeSelectionChangedListener(SelectionChangedListener<T> listener);
}
