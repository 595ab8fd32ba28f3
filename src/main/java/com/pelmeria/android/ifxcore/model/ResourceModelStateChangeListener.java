package com.pelmeria.android.ifxcore.model;

/**
 * Told when a resource model's state (availability, loading, error) changes.
 */
public interface ResourceModelStateChangeListener {
    /**
     * Receives the new state together with the model it belongs to.
     */
    void onStateChanged(ResourceModel<?> model, ResourceModelState state);
}
