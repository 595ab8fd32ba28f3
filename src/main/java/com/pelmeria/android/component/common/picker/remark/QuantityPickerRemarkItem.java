/*
 * Contract for the remark row in the quantity picker: it takes the text model, exposes its UI and
 * can be restyled.
 */
package com.pelmeria.android.component.common.picker.remark;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface QuantityPickerRemarkItem extends EventSource {

    void setPositionTextModel(StringEditTextModel _editTextModel);
    ComponentUI getComponent();
    void applyStyle(QuantityPickerRemarkItemStyle _style);
}
