/*
 * Supplies, by row index, the texts and colours that NumberPickerDrawingDelegate draws, plus one
 * primary text alignment for all rows.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface NumberPickerRowAdapter {

    /**
     * CENTER centres primary text in the row; START places it at the left padding.
     */
    enum HorizontalAlignment {

        CENTER,
        START
    }

    int getPrimaryColor(int index);

    String getPrimaryText(int index);

    int getSecondaryColor(int index);

    String getSecondaryText(int index);

    boolean hasSecondaryText(int index);

    HorizontalAlignment getPrimaryTextHorizontalAlignment();

    void setQuantityPickerModel(QuantityPickerModel quantityPickerModel);
}
