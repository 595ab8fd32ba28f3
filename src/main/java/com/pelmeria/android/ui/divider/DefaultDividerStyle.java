/*
 * Holds the divider's plain style values, registered as the "commerce" DividerStyle product.
 * DefaultDividerUI reads them and splits them between an outer container and an inner line view.
 * Every setter stores its value unchanged, with no validation or change notification, so a change
 * shows only when applyStyle is called again.
 */
package com.pelmeria.android.ui.divider;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = DividerStyle.class)
public class DefaultDividerStyle implements DividerStyle, ComponentAssembly {

    /**
     * Size of the line view itself. A width of -1 is also read by DefaultDividerUI to decide
     * whether the container fills its parent.
     */
    private float _dividerWidth;
    private float _dividerHeight;
    /**
     * The line's own color, as opposed to _backgroundColor, which fills the surrounding container.
     */
    private int _dividerColor;
    private int _backgroundColor;
    /**
     * Container padding around the line. assemble never sets these, so they stay at Java's default
     * of 0 unless a setter is called.
     */
    private float _paddingTop, _paddingBottom, _paddingLeft, _paddingRight;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so by default the divider spans the full
        // width.
        _dividerWidth = -1;
        // A height of 1 is not -1, so DefaultDividerUI gives the container -2 (wrap content) and
        // the line height 1.
        _dividerHeight = 1;
        _dividerColor = -2302756;
        // 0 as a packed color int has zero alpha, so the container's background is fully
        // transparent by default.
        _backgroundColor = 0;
    }

    @Override
    public float getDividerWidth() {
        return _dividerWidth;
    }

    @Override
    public float getDividerHeight() {
        return _dividerHeight;
    }

    @Override
    public int getDividerColor() {
        return _dividerColor;
    }

    @Override
    public int getBackgroundColor() {
        return _backgroundColor;
    }

    @Override
    public float getPaddingTop() {
        return _paddingTop;
    }

    @Override
    public float getPaddingBottom() {
        return _paddingBottom;
    }

    @Override
    public float getPaddingLeft() {
        return _paddingLeft;
    }

    @Override
    public float getPaddingRight() {
        return _paddingRight;
    }

    @Override
    public void setDividerWidth(float dividerWidth) {
        this._dividerWidth = dividerWidth;
    }

    @Override
    public void setDividerHeight(float dividerHeight) {
        this._dividerHeight = dividerHeight;
    }

    @Override
    public void setDividerColor(int dividerColor) {
        this._dividerColor = dividerColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this._backgroundColor = backgroundColor;
    }

    @Override
    public void setPaddingTop(float paddingTop) {
        this._paddingTop = paddingTop;
    }

    @Override
    public void setPaddingBottom(float paddingBottom) {
        this._paddingBottom = paddingBottom;
    }

    @Override
    public void setPaddingLeft(float paddingLeft) {
        this._paddingLeft = paddingLeft;
    }

    @Override
    public void setPaddingRight(float paddingRight) {
        this._paddingRight = paddingRight;
    }
}
