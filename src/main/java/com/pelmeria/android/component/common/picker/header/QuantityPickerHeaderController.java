package com.pelmeria.android.component.common.picker.header;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Contract for the header shown above the number picker.
 */
@ProductId
public interface QuantityPickerHeaderController {

    /**
     * Return container
     *
     * @return Header
     */
    ComponentUI getHeader();

    /**
     * Apply style
     *
     * @param style Style to apply
     */
    void applyStyle(QuantityPickerHeaderStyle style);

    /**
     * Allows to set a custom remark item
     *
     * @param remarkItem Remark item or null if none
     */
    void setRemarkItem(ComponentUI remarkItem);

    /**
     * Set current quantity
     *
     * @param quantity Quantity
     */
    void setQuantity(int quantity);

    /**
     * Set quantity picker model
     *
     * @param model QuantityPickerModel
     */
    void setModel(QuantityPickerModel model);
}
