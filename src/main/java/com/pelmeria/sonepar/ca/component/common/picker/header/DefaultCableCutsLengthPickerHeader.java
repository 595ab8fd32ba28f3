/*
 * Specializes the generic quantity picker header for length-based cable cut sales. The parent
 * class builds the header, and this class changes two things: it asks the factory for the length
 * price summary component, and it drops any remark item it is given.
 */
package com.pelmeria.sonepar.ca.component.common.picker.header;

import com.pelmeria.android.component.common.picker.header.DefaultQuantityPickerHeaderController;
import com.pelmeria.android.component.common.picker.header.pricesummary.QuantityPickerPriceSummaryController;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * 长度下零售数量选择附加组件的默认实现类
 */
@Product(path = "commerce/wholesale/ca",
        productId = CableCutsLengthPickerHeader.class)
public class DefaultCableCutsLengthPickerHeader extends DefaultQuantityPickerHeaderController
        implements CableCutsLengthPickerHeader {

    @Override
    protected QuantityPickerPriceSummaryController createPriceSummaryController(
            ComponentFactory factory) {

        return factory.create(CableCutsLengthPriceSummaryController.class);
    }

    /**
     * The body is empty, so the remark item is neither stored nor passed on to the superclass.
     */
    @Override
    public void setRemarkItem(ComponentUI remarkItem) {

    }
}
