package com.pelmeria.android.ui.recycler.adapter.selection;

/**
 * Told whenever the selection of a RecyclerSelectionEntityList changes.
 */
public interface RecyclerSelectionEntityListObserver {

    /**
     * Gets the list whose selection changed, so one observer can watch several lists.
     */
    void onSelectionUpdated(RecyclerSelectionEntityList list);

}
