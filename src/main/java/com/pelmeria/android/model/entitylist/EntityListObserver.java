package com.pelmeria.android.model.entitylist;

/**
 * Told when the (filtered and sorted) entities of an entity list change.
 */
public interface EntityListObserver<T> {

    /**
     * Receives the list itself, so one observer can watch several lists.
     */
    void onEntityListUpdated(EntityList<T> entityList);
}
