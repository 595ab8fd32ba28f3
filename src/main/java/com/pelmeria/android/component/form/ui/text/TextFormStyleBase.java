/*
 * Abstract base that builds the default six text form styles and exposes each one through a getter
 * and a setter. The factory calls assemble, which creates every style through that factory and
 * fills in defaults: a full-width white frame with theme padding, a small helper text, a
 * horizontal text row with a weight-filled transparent edit text, an end-aligned icon container
 * and 16 by 16 icons. Subclasses such as DefaultMultiLineTextFormStyle call super.assemble first
 * and then adjust the created styles through the getters. The class is package-private, so only
 * this package's styles extend it.
 */
package com.pelmeria.android.component.form.ui.text;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

abstract class TextFormStyleBase implements TextFormStyle, ComponentAssembly {
    private FrameLayoutStyle _containerStyle;
    private TextStyle _helperTextStyle;
    private LinearLayoutStyle _textContainerStyle;
    private EditTextStyle _editTextStyle;
    private LinearLayoutStyle _iconContainerStyle;
    private ImageStyle _iconStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(FrameLayoutStyle.class);
        _containerStyle.setWidth(-1.0F);
        // The theme padding is read once, and its four sides are copied into the container style.
        Padding padding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingTop(padding.top);
        _containerStyle.setPaddingBottom(padding.bottom);
        _containerStyle.setPaddingLeft(padding.left);
        _containerStyle.setPaddingRight(padding.right);
        _containerStyle.setBackgroundColor(Color.WHITE);

        _helperTextStyle = factory.create(TextStyle.class);
        _helperTextStyle.setLayoutGravity(Gravity.RIGHT);
        // Color, size 11 and the light font family are fixed here rather than taken from AppTheme.
        _helperTextStyle.setTextColor(-6381922);
        _helperTextStyle.setTextSize(11.0f);
        _helperTextStyle.setFontFamily("sans-serif-light");

        _textContainerStyle = factory.create(LinearLayoutStyle.class);
        _textContainerStyle.setWidth(-1.0F);
        _textContainerStyle.setHeight(-1.0F);
        _textContainerStyle.setOrientation(LinearLayout.HORIZONTAL);

        _editTextStyle = factory.create(EditTextStyle.class);
        // Width 0 with weight 1 lets the edit text fill whatever the horizontal text container
        // leaves over; the multi-line style changes the width to -1.
        _editTextStyle.setWidth(0);
        _editTextStyle.setWeight(1.0f);
        // Transparent, so the white background of the frame container shows behind the field.
        _editTextStyle.setBackgroundColor(Color.TRANSPARENT);

        _iconContainerStyle = factory.create(LinearLayoutStyle.class);
        // End and vertically centered; DefaultMultiLineTextFormStyle changes this to end and
        // bottom.
        _iconContainerStyle.setLayoutGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        _iconStyle = factory.create(ImageStyle.class);
        // Icons get a fixed 16 by 16 size in the style's own units.
        _iconStyle.setWidth(16);
        _iconStyle.setHeight(16);
    }

    @Override
    public FrameLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public TextStyle getHelperTextStyle() {
        return _helperTextStyle;
    }

    @Override
    public LinearLayoutStyle getTextContainerStyle() {
        return _textContainerStyle;
    }

    @Override
    public EditTextStyle getEditTextStyle() {
        return _editTextStyle;
    }

    @Override
    public LinearLayoutStyle getIconContainerStyle() {
        return _iconContainerStyle;
    }

    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }

    /**
     * Each setter swaps the whole style object. Calling one after assemble drops the defaults
     * above for that part.
     */
    @Override
    public void setContainerStyle(FrameLayoutStyle style) {
        _containerStyle = style;
    }

    @Override
    public void setHelperTextStyle(TextStyle style) {
        _helperTextStyle = style;
    }

    @Override
    public void setTextContainerStyle(LinearLayoutStyle style) {
        _textContainerStyle = style;
    }

    @Override
    public void setEditTextStyle(EditTextStyle style) {
        _editTextStyle = style;
    }

    @Override
    public void setIconContainerStyle(LinearLayoutStyle style) {
        _iconContainerStyle = style;
    }

    @Override
    public void setIconStyle(ImageStyle style) {
        _iconStyle = style;
    }
}
