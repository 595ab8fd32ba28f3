package com.pelmeria.sonepar.ca.component.common.picker;

import com.pelmeria.android.component.common.picker.QuantityPickerController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Quantity picker for cable cuts with a length header.
 */
@ProductId
public interface CableCutsLengthPicker extends QuantityPickerController {

}
