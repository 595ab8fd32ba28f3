/*
 * Style holder for the remark row. Its key-value style exists only after the component factory has
 * run assemble; getKeyValueItemStyle returns null before that.
 */
package com.pelmeria.android.component.common.picker.remark;

import com.pelmeria.android.ui.item.keyvalue.KeyValueItemStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=QuantityPickerRemarkItemStyle.class)
public class DefaultQuantityPickerRemarkItemStyle implements QuantityPickerRemarkItemStyle, ComponentAssembly {

    private KeyValueItemStyle _keyValueItemStyle;

    @Override
    public KeyValueItemStyle getKeyValueItemStyle() {
        return this._keyValueItemStyle;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The factory creates whichever KeyValueItemStyle product is registered.
        this._keyValueItemStyle = factory.create(KeyValueItemStyle.class);
    }
}
