package com.pelmeria.android.component.common.positionedit;

/**
 * Told when the quantity being edited changes.
 */
public interface OnQuantityChangedListener {

    /**
     * Receives the quantity after the change, not the difference.
     */
    void onQuantityChanged(int quantity);
}
