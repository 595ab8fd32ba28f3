/*
 * Colors number rows by total length, value times cut length, when the model is a cable-cut model,
 * and by the plain value otherwise. It never shows secondary text.
 */
package com.pelmeria.sonepar.ca.component.common.picker;

import com.pelmeria.android.component.common.picker.BasicNumberPickerRowAdapter;
import com.pelmeria.android.component.common.positionedit.quantityedit.NumberPickerRowAdapter;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = NumberPickerRowAdapter.class)
public class SOCANumberPickerRowAdapter extends BasicNumberPickerRowAdapter {

    /**
     * Starts at 1, so values pass through unscaled before any model arrives.
     */
    private int _cableCutsLength = 1;

    @Override
    public int getPrimaryColor(int value) {
        // For example, value 3 with cut length 50 is colored as 150.
        return super.getPrimaryColor(value * _cableCutsLength);
    }

    @Override
    public int getSecondaryColor(int value) {
        return super.getSecondaryColor(value * _cableCutsLength);
    }

    @Override
    public boolean hasSecondaryText(int value) {
        return false;
    }

    @Override
    public void onQuantityPickerModelChanged(QuantityPickerModel model){
        // Any other model resets the factor to 1, so a cable-cut length does not carry over into a
        // regular picker.
        if(model instanceof CableCutsQuantityPickerModel){
            _cableCutsLength = ((CableCutsQuantityPickerModel) model).getCableCutLength();
        }else{
            _cableCutsLength = 1;
        }
        super.onQuantityPickerModelChanged(model);
    }

}
