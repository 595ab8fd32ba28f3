package com.pelmeria.android.common.lists.items.spinner;

/**
 * The selected value behind a spinner item; setting it tells the listener.
 */
public interface SpinnerModel {

    Object getSelectedValue();

    void setListener(SpinnerChangedListener listener);

    /**
     * Holds a value, not a shown text; SpinnerValuesModel maps between the two.
     */
    void setSelectedValue(Object selectedValue);
}
