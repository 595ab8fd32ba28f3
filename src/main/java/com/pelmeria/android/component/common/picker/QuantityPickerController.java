package com.pelmeria.android.component.common.picker;

import android.view.View;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Main quantity editor; setModel should come before setQuantity so header and picker are
 * configured.
 */
@ProductId
public interface QuantityPickerController extends EventSource {

    void setModel(QuantityPickerModel model);

    void setQuantity(Quantity quantity);
    View getView();

    /**
     * Sets the remark value of the {@link QuantityPickerController}.
     * @param positionText Edit text field with the position text.
     */
    void setPositionTextModel(StringEditTextModel positionText);
}
