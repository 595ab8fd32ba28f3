/*
 * Holds three styles for labeled price views: a label text style, a unit text style and a
 * container layout style. All three are created in assemble, so the getters return null before
 * assembly. Both text styles start from the primary text style. Callers such as the combined
 * controllers then adjust orientation or font on the returned objects.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = LabeledPriceViewStyle.class, path = "commerce")
public class DefaultLabeledPriceViewStyle implements LabeledPriceViewStyle, ComponentAssembly {

    private TextStyle _labelStyle;
    private TextStyle _unitStyle;
    private LinearLayoutStyle _containerStyle;

    @Override
    public TextStyle getLabelStyle() {
        return _labelStyle;
    }

    @Override
    public TextStyle getUnitStyle() {
        return _unitStyle;
    }

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        createLabelStyle(factory);
        createUnitStyle(factory);
        createContainerStyle(factory);
    }

    private void createLabelStyle(ComponentFactory factory) {
        _labelStyle = createTextStyle(factory);
        // Width 0 with weight 1 lets the label stretch across the row and push the unit text to
        // its end.
        _labelStyle.setWidth(0);
        _labelStyle.setWeight(1);
        _labelStyle.setHeight(LayoutParams.WRAP_CONTENT);
    }

    private void createUnitStyle(ComponentFactory factory) {
        _unitStyle = createTextStyle(factory);
        _unitStyle.setWidth(LayoutParams.WRAP_CONTENT);
        _unitStyle.setHeight(LayoutParams.WRAP_CONTENT);
    }

    private void createContainerStyle(ComponentFactory factory) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        // Only the width is set here; callers supply the orientation, and the scale views set it
        // to vertical.
        _containerStyle.setWidth(LayoutParams.MATCH_PARENT);
    }

    /**
     * Both text styles come from here, so they start from the same primary style.
     */
    private TextStyle createTextStyle(ComponentFactory factory) {
        return factory.create(PrimaryTextStyle.class);
    }


}
