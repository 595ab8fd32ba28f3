package com.pelmeria.android.common.lists.items.checkbox;

/**
 * The value behind a checkbox item; setting it tells the listener.
 */
public interface CheckBoxModel {

    boolean getValue();

    void setListener(CheckBoxChangedListener listener);

    void setValue(boolean checked);

    /**
     * Sets the opposite of the current value.
     */
    void toggle();
}
