/*
 * The default quantity picker, with the header replaced by the cable-cut position count header
 * created through the factory.
 */
package com.pelmeria.sonepar.ca.component.common.picker;

import com.pelmeria.android.component.common.picker.DefaultQuantityPickerController;
import com.pelmeria.android.component.common.picker.header.QuantityPickerHeaderController;
import com.pelmeria.sonepar.ca.component.common.picker.header.CableCutsPositionCountPickerHeader;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = CableCutsPositionCountPicker.class)
public class DefaultCableCutsPositionCountPicker extends DefaultQuantityPickerController implements CableCutsPositionCountPicker {

    @Override
    protected QuantityPickerHeaderController createHeaderController(ComponentFactory factory){
        return factory.create(CableCutsPositionCountPickerHeader.class);
    }

}
