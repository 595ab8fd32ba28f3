/*
 * Style contract for the remark row, giving the style of its key-value item.
 */
package com.pelmeria.android.component.common.picker.remark;

import com.pelmeria.android.ui.item.keyvalue.KeyValueItemStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuantityPickerRemarkItemStyle {

    KeyValueItemStyle getKeyValueItemStyle();
}
