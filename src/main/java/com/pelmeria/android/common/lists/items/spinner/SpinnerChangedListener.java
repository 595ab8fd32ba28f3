package com.pelmeria.android.common.lists.items.spinner;

/**
 * Told whenever a {@link SpinnerModel} selection is set.
 */
public interface SpinnerChangedListener {

    /**
     * selectedValue is the value the model now holds, not its shown text.
     */
    void onSpinnerChanged(SpinnerModel model, Object selectedValue);
}
