/*
 * Holds four dimensions in dp for the auto grid: the minimum horizontal spacing between columns,
 * the vertical spacing between rows, and the item width and height. DefaultAutoGridLayoutUI reads
 * them in applyStyle and passes them to AutoGridLayout, which converts them to pixels. copyFrom
 * adds these four values to the fields StyleBase copies.
 */
package com.pelmeria.android.ui.layout.autogrid;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=AutoGridLayoutStyle.class)
public class DefaultAutoGridLayoutStyle extends StyleBase implements AutoGridLayoutStyle {

    private float _minHorizontalSpacing = 0F;
    private float _verticalSpacing = 0F;
    /**
     * Item width and height default to 0. With both spacings also at 0, AutoGridLayout's column
     * count is 0 and its measured content height stays 0 until a real size is set.
     */
    private float _itemWidth;
    private float _itemHeight;

    @Override
    public float getMinHorizontalSpacing() {
        return _minHorizontalSpacing;
    }

    @Override
    public void setMinHorizontalSpacing(float horizontalSpacing) {
        _minHorizontalSpacing = horizontalSpacing;
    }

    @Override
    public float getVerticalSpacing() {
        return _verticalSpacing;
    }

    @Override
    public void setVerticalSpacing(float verticalSpacing) {
        _verticalSpacing = verticalSpacing;
    }

    @Override
    public void setItemWidth(float itemWidth) {
        _itemWidth = itemWidth;
    }

    @Override
    public float getItemWidth() {
        return _itemWidth;
    }

    @Override
    public void setItemHeight(float itemHeight) {
        _itemHeight = itemHeight;
    }

    @Override
    public float getItemHeight() {
        return _itemHeight;
    }

    @Override
    public void copyFrom(Style style) {
        super.copyFrom(style);
        // For a style that is not an AutoGridLayoutStyle, only the base fields are copied and the
        // four grid values keep their current values.
        if (style instanceof AutoGridLayoutStyle) {
            AutoGridLayoutStyle autoGridStyle = (AutoGridLayoutStyle)style;
            _minHorizontalSpacing = autoGridStyle.getMinHorizontalSpacing();
            _verticalSpacing = autoGridStyle.getVerticalSpacing();
            _itemWidth = autoGridStyle.getItemWidth();
            _itemHeight = autoGridStyle.getItemHeight();
        }
    }
}
