/*
 * Supplies the default look of the store address item: a white, full-width vertical container with
 * the theme's default padding, a primary text style for the title and a secondary one for the
 * address. assemble builds all three styles through the factory, and the getters only hand them
 * out, so they return null until assemble has run.
 */
package com.pelmeria.android.component.storelocator.item.address;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = StoreDetailAddressItemStyle.class, path = "commerce")
public class DefaultStoreDetailAddressItemStyle implements StoreDetailAddressItemStyle, ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private TextStyle _titleStyle;
    private TextStyle _textStyle;

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    @Override
    public TextStyle getTextStyle() {
        return _textStyle;
    }

    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        styleContainer(_containerStyle);

        _titleStyle = factory.create(PrimaryTextStyle.class);
        _textStyle = factory.create(SecondaryTextStyle.class);
        // Raises the line limit to the largest int, so the two-line address, or a long street that
        // wraps, is not cut off.
        _textStyle.setMaxLines(Integer.MAX_VALUE);
    }

    private void styleContainer(final LinearLayoutStyle containerStyle) {
        containerStyle.setOrientation(LinearLayout.VERTICAL);
        containerStyle.setBackgroundColor(Color.WHITE);
        containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Each side is copied from the theme's default padding, so the item lines up with other
        // views that use the same padding.
        final Padding padding = AppTheme.getDefaultPadding();
        containerStyle.setPaddingTop(padding.top);
        containerStyle.setPaddingRight(padding.right);
        containerStyle.setPaddingBottom(padding.bottom);
        containerStyle.setPaddingLeft(padding.left);
    }
}
