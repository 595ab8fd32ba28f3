package com.pelmeria.android.model.entitylist;

/**
 * Told when the selection of a selection entity list changes.
 */
public interface SelectionEntityListObserver<T> {

    /**
     * Receives the list itself, so one observer can watch several lists.
     */
    void onSelectionUpdated(SelectionEntityList<T> selectionEntityList);
}
