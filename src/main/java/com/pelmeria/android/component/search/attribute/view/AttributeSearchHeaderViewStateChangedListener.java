package com.pelmeria.android.component.search.attribute.view;

/**
 * Told when the attribute search header changes its state (see AttributeSearchHeaderViewManager).
 */
public interface AttributeSearchHeaderViewStateChangedListener {
    /**
     * The state comes as a plain int, not as an enum.
     */
    void onHeaderViewStateChanged(int state);
}
