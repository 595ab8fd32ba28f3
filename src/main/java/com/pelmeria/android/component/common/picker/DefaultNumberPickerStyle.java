/*
 * Provides the default container style for a number picker: a vertical linear layout with full
 * width, a fixed height of 240 and a light grey background. The style is only built in assemble,
 * so getContainerStyle returns null before that. DefaultQuantityPickerController changes the
 * returned object in place for landscape layouts.
 */
package com.pelmeria.android.component.common.picker;

import android.widget.LinearLayout;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = NumberPickerStyle.class)
public class DefaultNumberPickerStyle implements NumberPickerStyle, ComponentAssembly {

    private LinearLayoutStyle _linearLayoutStyle;

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _linearLayoutStyle;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _linearLayoutStyle = factory.create(LinearLayoutStyle.class);

        // -1 is the value of LinearLayout.LayoutParams.MATCH_PARENT.
        _linearLayoutStyle.setWidth(-1);
        _linearLayoutStyle.setHeight(240);
        _linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        _linearLayoutStyle.setBackgroundColor(0xffe0e0e0);
    }
}
