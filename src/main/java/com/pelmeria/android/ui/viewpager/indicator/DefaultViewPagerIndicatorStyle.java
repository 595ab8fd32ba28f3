/*
 * Holds how a row of page indicator dots looks: a background drawable resource id, a dot size and
 * a spacing, on top of the linear layout style it extends. assemble sets the defaults after the
 * parent style's own assembly, and the setters may replace them later. DefaultViewPagerIndicatorUI
 * reads these values through the interface each time it rebuilds its dots, and converts size and
 * spacing from dp to pixels.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.DefaultLinearLayoutStyle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = ViewPagerIndicatorStyle.class, path = "commerce")
public class DefaultViewPagerIndicatorStyle extends DefaultLinearLayoutStyle implements ViewPagerIndicatorStyle, ComponentAssembly {

    private int _elementBackground;
    private float _elementSize;
    private float _elementSpacing;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The parent is assembled first, so the values and the padding set below replace anything
        // the parent style assigns to the same properties.
        super.assemble(factory, context);
        _elementBackground = R.drawable.circle_indicator_element;
        // Size and spacing are dp values: 8 dp dots with 5 dp gaps. The indicator UI converts them
        // with StyleUtil.dpToPixel.
        _elementSize = 8f;
        _elementSpacing = 5f;

        setPadding(new Padding(10f));
    }

    @Override
    public float getElementSize() {
        return _elementSize;
    }

    @Override
    public int getElementBackground() {
        return _elementBackground;
    }

    @Override
    public void setElementSpacing(float elementSpacing) {
        _elementSpacing = elementSpacing;
    }

    @Override
    public float getElementSpacing() {
        return _elementSpacing;
    }

    @Override
    public void setElementBackground(int elementBackground) {
        _elementBackground = elementBackground;
    }

    @Override
    public void setElementSize(float elementSize) {
        _elementSize = elementSize;
    }
}
