/*
 * Contract for the numpad's custom button: a model is set, then the button's title and its
 * quantity increase are asked for.
 */
package com.pelmeria.android.component.common.picker.numpad;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface NumpadCustomButtonTitleStrategy {
    public void setModel(QuantityPickerModel _model);
    public String createTitle();
    public Integer increaseQuantity(int currentQuantity);
}
