package com.pelmeria.sonepar.ca.component.common.picker;

import com.pelmeria.android.component.common.picker.QuantityPickerController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Quantity picker for the number of cable cut positions.
 */
@ProductId
public interface CableCutsPositionCountPicker extends QuantityPickerController {

}
