package com.pelmeria.android.common.lists.items.checkbox;

/**
 * Told whenever a {@link CheckBoxModel} value is set.
 */
public interface CheckBoxChangedListener {

    /**
     * The model passed is the one whose value was set; checked is its new value.
     */
    void onCheckBoxChanged(CheckBoxModel model, boolean checked);
}
