/*
 * Default styling for the order position item, built once in assemble. It provides a white
 * vertical container with a fixed ripple color and the theme's default padding on every side. It
 * also provides a 48 by 48 icon style whose right padding is the theme's default spacing. The
 * getters return those same objects each time, so every item sharing this style sees any change
 * made to them.
 */
package com.pelmeria.android.component.common.item.order.position;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = OrderDetailPositionItemStyle.class)
public class DefaultOrderDetailPositionItemStyle implements OrderDetailPositionItemStyle,
    ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private ImageStyle _iconStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {

        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setBackgroundColor(Color.WHITE);
        _containerStyle.setRippleColor(0xffdcdcdc);
        _containerStyle.setWidth(-1f);

        Padding padding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingTop(padding.top);
        _containerStyle.setPaddingBottom(padding.bottom);
        _containerStyle.setPaddingLeft(padding.left);
        _containerStyle.setPaddingRight(padding.right);

        _iconStyle = factory.create(ImageStyle.class);
        _iconStyle.setWidth(48);
        _iconStyle.setHeight(48);
        // This padding keeps the description column, placed to the icon's right, from touching the
        // icon.
        _iconStyle.setPaddingRight(AppTheme.getDefaultSpacing());
    }

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }
}
