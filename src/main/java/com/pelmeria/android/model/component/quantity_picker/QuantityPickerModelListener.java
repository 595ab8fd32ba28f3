package com.pelmeria.android.model.component.quantity_picker;

/**
 * Observer interface for the {@link QuantityPickerModel}
 */

public interface QuantityPickerModelListener {

    /**
     * Called with the changed model after each change, and once right after a listener is
     * registered.
     */
    void onQuantityPickerModelChanged(QuantityPickerModel pickerModel);
}
