/*
 * Holds five sub-styles for a key-value row: the container, a leading icon, the key and value
 * texts, and a trailing widget image. assemble creates each one from the factory and sets its
 * defaults, so every getter returns null until assemble has run. The setters replace a reference
 * without copying it, so an item picks up the new sub-style the next time the style is applied to
 * it.
 */
package com.pelmeria.android.ui.item.keyvalue;

import android.view.Gravity;
import android.widget.ImageView;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=KeyValueItemStyle.class)
public class DefaultKeyValueItemStyle implements KeyValueItemStyle, ComponentAssembly
{
    private LinearLayoutStyle _containerStyle;
    private ImageStyle _iconStyle;
    private TextStyle _keyTextStyle;
    private TextStyle _valueTextStyle;
    private ImageStyle _widgetStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context)
    {
        // Container
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setWidth(-1.0F);
        // The minimum height and the four paddings are taken from the theme defaults when the
        // style is assembled.
        _containerStyle.setMinHeight(AppTheme.getDefaultMinimalCellHeight());
        Padding defaultPadding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingLeft(defaultPadding.left);
        _containerStyle.setPaddingRight(defaultPadding.right);
        _containerStyle.setPaddingTop(defaultPadding.top);
        _containerStyle.setPaddingBottom(defaultPadding.bottom);
        _containerStyle.setRippleColor(-2302756);

        // Icon
        _iconStyle = factory.create(ImageStyle.class);
        // The icon box is 48 by 48 and uses CENTER scaling, so the image is centred in the box
        // without scaling; the right padding of 5 separates it from the key.
        _iconStyle.setWidth(48);
        _iconStyle.setHeight(48);
        _iconStyle.setScaleType(ImageView.ScaleType.CENTER);
        _iconStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _iconStyle.setPaddingRight(5);

        // Key text
        _keyTextStyle = factory.create(PrimaryTextStyle.class);
        // The key and value both have weight 1, so they share the leftover width equally; the key
        // text sits at the left and the value text at the right.
        _keyTextStyle.setWeight(1);
        _keyTextStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _keyTextStyle.setGravity(Gravity.LEFT);

        //Value text
        _valueTextStyle = factory.create(SecondaryTextStyle.class);
        _valueTextStyle.setWeight(1);
        _valueTextStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _valueTextStyle.setGravity(Gravity.RIGHT);

        // Widget
        _widgetStyle = factory.create(ImageStyle.class);
        // No width or height is set for the widget, unlike the icon; only its left padding and
        // vertical centring are set.
        _widgetStyle.setPaddingLeft(5);
        _widgetStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public LinearLayoutStyle getContainerStyle()
    {
        return _containerStyle;
    }

    @Override
    public ImageStyle getIconStyle()
    {
        return _iconStyle;
    }

    @Override
    public TextStyle getKeyStyle()
    {
        return _keyTextStyle;
    }

    @Override
    public TextStyle getValueStyle()
    {
        return _valueTextStyle;
    }

    @Override
    public ImageStyle getWidgetStyle()
    {
        return _widgetStyle;
    }

    @Override
    public void setContainerStyle(LinearLayoutStyle style)
    {
        _containerStyle = style;
    }

    @Override
    public void setIconStyle(ImageStyle style)
    {
        _iconStyle = style;
    }

    @Override
    public void setKeyTextStyle(TextStyle style)
    {
        _keyTextStyle = style;
    }

    @Override
    public void setValueTextStyle(TextStyle style)
    {
        _valueTextStyle = style;
    }

    @Override
    public void setWidgetStyle(ImageStyle style)
    {
        _widgetStyle = style;
    }
}
