/*
 * Holds a grid component's layout settings: column count plus horizontal and vertical spacing,
 * alongside the padding fields inherited from StyleBase. The component factory calls assemble to
 * fill in defaults. After that, the setters or copyFrom can replace them, and the getters supply
 * the values to whatever binds the style, such as DefaultGridUI.
 */
package com.pelmeria.wholesale.component.gridlayout;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = GridStyle.class)
public class DefaultGridStyle extends StyleBase implements GridStyle, ComponentAssembly {

    private int _columnCount;
    private float _horizontalSpacing;
    private float _verticalSpacing;

    /**
     * Runs the base assembly first, so the defaults set below replace anything it initialises. The
     * column count starts at one, and each padding and spacing value comes from
     * StyleUtil.getValueForDevice given a pair of numbers.
     */
    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        super.assemble(componentFactory, assemblyContext);

        _columnCount = 1;
        _paddingTop = StyleUtil.getValueForDevice(16,40);
        _paddingBottom = StyleUtil.getValueForDevice(16,40);
        _paddingLeft = StyleUtil.getValueForDevice(10,24);
        _paddingRight = StyleUtil.getValueForDevice(10,24);
        _horizontalSpacing = StyleUtil.getValueForDevice(10,24);
        _verticalSpacing = StyleUtil.getValueForDevice(16,24);
    }

    @Override
    public int getColumnCount() {
        return _columnCount;
    }

    @Override
    public float getHorizontalSpacing() {
        return _horizontalSpacing;
    }

    @Override
    public float getVerticalSpacing() {
        return _verticalSpacing;
    }

    @Override
    public void setColumnCount(int columnCount) {
        _columnCount = columnCount;
    }

    @Override
    public void setHorizontalSpacing(float horizontalSpacing) {
        _horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void setVerticalSpacing(float verticalSpacing) {
        _verticalSpacing = verticalSpacing;
    }

    /**
     * Copies the base style fields through super first. The grid fields are copied only when the
     * source is also a GridStyle, so any other Style leaves the column count and spacings as they
     * were.
     */
    @Override
    public void copyFrom(Style style) {
        super.copyFrom(style);

        if (style instanceof GridStyle) {
            GridStyle gridStyle = (GridStyle)style;
            _columnCount = gridStyle.getColumnCount();
            _horizontalSpacing = gridStyle.getHorizontalSpacing();
            _verticalSpacing = gridStyle.getVerticalSpacing();
        }
    }
}
