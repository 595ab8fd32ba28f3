/*
 * Default boolean row style, built by the component factory. assemble creates each sub-style and
 * fills in the theme's padding, minimum row height, white background and vertically centred
 * content. The setters only swap the stored objects, so a UI shows a replacement only after
 * applyStyle runs again.
 */
package com.pelmeria.android.component.form.ui.bool;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.input.switch_control.SwitchStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = BooleanFormStyle.class)
public class DefaultBooleanFormStyle implements BooleanFormStyle, ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private TextStyle _nameStyle;
    private SwitchStyle _switchStyle;
    private TextStyle _userInfoStyle;

    /**
     * The getters return null until the factory has called assemble.
     */
    @Override
    public void assemble(final ComponentFactory product, final AssemblyContext context) {
        _containerStyle = product.create(LinearLayoutStyle.class);
        // The row spans the full width of its parent.
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        Padding defPadding = AppTheme.getDefaultPadding();
        // All four paddings come from one theme value, so rows line up with the rest of the app.
        _containerStyle.setPaddingTop(defPadding.top);
        _containerStyle.setPaddingBottom(defPadding.bottom);
        _containerStyle.setPaddingLeft(defPadding.left);
        _containerStyle.setPaddingRight(defPadding.right);
        _containerStyle.setMinHeight(AppTheme.getDefaultMinimalCellHeight());
        _containerStyle.setBackgroundColor(Color.WHITE);
        // Ripple colour for touch feedback, which matters because the whole row is clickable in
        // DefaultBooleanFormUI.
        _containerStyle.setRippleColor(0xFFDCDCDC);
        _containerStyle.setGravity(Gravity.CENTER_VERTICAL);

        // The name uses the primary text style and the info line uses the secondary style, which
        // sets them apart visually.
        _nameStyle = product.create(PrimaryTextStyle.class);
        _userInfoStyle = product.create(SecondaryTextStyle.class);
        _switchStyle = product.create(SwitchStyle.class);
        // Centres the switch vertically within the row.
        _switchStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public TextStyle getNameStyle() {
        return _nameStyle;
    }

    @Override
    public SwitchStyle getSwitchStyle() {
        return _switchStyle;
    }

    @Override
    public TextStyle getUserInfoStyle() {
        return _userInfoStyle;
    }

    /**
     * Replacing a style here does not restyle a UI that has already been built until applyStyle is
     * called again.
     */
    @Override
    public void setNameStyle(TextStyle textStyle) {
        this._nameStyle = textStyle;
    }

    @Override
    public void setSwitchStyle(SwitchStyle switchStyle) {
        this._switchStyle = switchStyle;
    }

    @Override
    public void setUserInfoStyle(TextStyle textStyle) {
        this._userInfoStyle = textStyle;
    }

    @Override
    public void setContainerStyle(final LinearLayoutStyle linearLayoutStyle) {
        this._containerStyle = linearLayoutStyle;
    }
}
