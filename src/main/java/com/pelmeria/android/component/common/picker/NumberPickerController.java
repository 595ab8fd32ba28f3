/*
 * Contract for the number picker part of a quantity picker. It takes a style and a model, accepts
 * a number to show, and exposes the UI element that DefaultQuantityPickerController adds to its
 * layout.
 */
package com.pelmeria.android.component.common.picker;

import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface NumberPickerController extends EventSource {

    void applyStyle(NumberPickerStyle style);

    void setModel(QuantityPickerModel model);

    void setNumber(int number);
    ComponentUI getPicker();
}
