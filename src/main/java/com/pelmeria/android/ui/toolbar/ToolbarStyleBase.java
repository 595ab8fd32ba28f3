/*
 * Holds toolbar style values and gives them defaults when the component factory assembles it: full
 * width, a height taken from the theme's action bar size, an elevation of 4, a transparent logo
 * color and a menu item text style built by the subclass. copyFrom copies these values from any
 * ToolbarStyle on top of the base Style fields.
 */
package com.pelmeria.android.ui.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

public abstract class ToolbarStyleBase extends StyleBase implements ToolbarStyle {
    /**
     * Read by getActionbarSize during assemble, so it must be set before assemble runs.
     */
    @Inject
    private Context _context;
    private int _titleColor;
    private int _logoColor;
    private float _elevation;
    /**
     * No default is assigned here, so it stays null until setAccentColor or copyFrom sets it;
     * _titleColor likewise stays 0.
     */
    private ColorStateList _accentColor;
    private TextStyle _menuItemTextStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        final float height = getActionbarSize();
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(height);

        _elevation = 4f;
        _logoColor = Color.TRANSPARENT;

        // The instance created here is the one copyFrom copies into, so copyFrom needs assemble to
        // have run first.
        _menuItemTextStyle = createMenuItemTextStyle(factory);
    }

    @Override
    public int getTitleColor() {
        return _titleColor;
    }

    @Override
    public int getLogoColor() {
        return _logoColor;
    }

    @Override
    public float getElevation() {
        return _elevation;
    }

    @Override
    public ColorStateList getAccentColor() {
        return _accentColor;
    }

    @Override
    public TextStyle getMenuItemTextStyle() {
        return _menuItemTextStyle;
    }

    @Override
    public void setElevation(final float elevation) {
        _elevation = elevation;
    }

    @Override
    public void setAccentColor(final ColorStateList accentColor) {
        _accentColor = accentColor;
    }

    @Override
    public void setTitleColor(final int color) {
        _titleColor = color;
    }

    @Override
    public void setLogoColor(final int color) {
        _logoColor = color;
    }

    @Override
    public void copyFrom(Style source) {
        super.copyFrom(source);
        if (!(source instanceof ToolbarStyle)) {
            return;
        }

        final ToolbarStyle style = (ToolbarStyle) source;
        _logoColor = style.getLogoColor();
        _titleColor = style.getTitleColor();
        _elevation = style.getElevation();
        // The ColorStateList is shared by reference, while the text style is copied into this
        // style's own instance through its copyFrom.
        _accentColor = style.getAccentColor();
        _menuItemTextStyle.copyFrom(style.getMenuItemTextStyle());
    }

    private float getActionbarSize() {
        final int[] attributes = new int[]{
                android.R.attr.actionBarSize
        };
        TypedValue value = new TypedValue();
        final TypedArray a = _context.obtainStyledAttributes(value.data, attributes);
        // Falls back to WRAP_CONTENT when the attribute has no value; the pixel size is then
        // converted with StyleUtil.pixelToDp before it is used as the height.
        float result = a.getDimensionPixelSize(0, LayoutParams.WRAP_CONTENT);
        a.recycle();
        return StyleUtil.pixelToDp(result);
    }

    protected abstract TextStyle createMenuItemTextStyle(final ComponentFactory factory);
}
