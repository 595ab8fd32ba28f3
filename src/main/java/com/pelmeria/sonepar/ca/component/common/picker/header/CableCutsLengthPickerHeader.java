package com.pelmeria.sonepar.ca.component.common.picker.header;

import com.pelmeria.android.component.common.picker.header.QuantityPickerHeaderController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * 长度下零售数量选择附加组件，继承自数量选择附加组件父类
 */
@ProductId
public interface CableCutsLengthPickerHeader extends QuantityPickerHeaderController {
}
