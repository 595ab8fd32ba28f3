/*
 * A quantity picker with a cable-cut length header. On its first model it switches a swipe number
 * picker to its second page once, and later models leave the user's page choice alone.
 */
package com.pelmeria.sonepar.ca.component.common.picker;

import com.pelmeria.android.component.common.picker.DefaultQuantityPickerController;
import com.pelmeria.android.component.common.picker.SwipeNumberPickerController;
import com.pelmeria.android.component.common.picker.header.QuantityPickerHeaderController;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.sonepar.ca.component.common.picker.header.CableCutsLengthPickerHeader;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = CableCutsLengthPicker.class)
public class DefaultCableCutsLengthPicker extends DefaultQuantityPickerController implements CableCutsLengthPicker{

    /**
     * Set after the first setModel even when the picker is not a swipe picker, so the switch is
     * never attempted again.
     */
    private boolean _isNumPadSelected = false;

    @Override
    public void setModel(QuantityPickerModel model){
        super.setModel(model);
        if(!_isNumPadSelected) {
            // Other number picker types stay on whatever page they start with.
            if(_numberPickerController instanceof SwipeNumberPickerController){
                //Switch to the second picker page once, on the first model
                ((SwipeNumberPickerController) _numberPickerController).selectController(1);
            }
            _isNumPadSelected = true;
        }
    }

    @Override
    protected QuantityPickerHeaderController createHeaderController(ComponentFactory factory){
        return factory.create(CableCutsLengthPickerHeader.class);
    }

}
