package com.pelmeria.utils.ui;

/**
 * Models report changes through a dirty flag that is consumed by notifyIfDirty.
 */
public interface ViewModel {

    boolean isDirty();

    void notifyIfDirty();

    /**
     * @param listener set to null to remove.
     */
    void setViewModelListener(ViewModelListener listener);
}
