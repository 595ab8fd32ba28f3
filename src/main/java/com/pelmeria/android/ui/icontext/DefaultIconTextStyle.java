/*
 * Describes an icon-plus-text row: a horizontal container, a secondary text style and an icon
 * style padded on its right. The component factory creates it and calls assemble, which builds all
 * three sub-styles; each getter returns null until then.
 */
package com.pelmeria.android.ui.icontext;

import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = IconTextStyle.class)
public class DefaultIconTextStyle implements IconTextStyle, ComponentAssembly {
    private LinearLayoutStyle _containerStyle;
    private TextStyle _textStyle;
    private ImageStyle _iconStyle;

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public TextStyle getTextStyle() {
        return _textStyle;
    }

    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }

    // ComponentAssembly
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {

        _containerStyle = factory.create(LinearLayoutStyle.class);
        // horizontal orientation, match parent width
        _containerStyle.setOrientation(LinearLayout.HORIZONTAL);
        _containerStyle.setWidth(-1.0F);

        // The text gets the secondary text style. Lifting max lines to Integer.MAX_VALUE lets long
        // text wrap over as many lines as it needs instead of being cut off.
        _textStyle = factory.create(SecondaryTextStyle.class);
        _textStyle.setMaxLines(Integer.MAX_VALUE);

        _iconStyle = factory.create(ImageStyle.class);
        // Right padding on the icon puts the theme's default spacing between the icon and the text
        // that follows it in the row.
        _iconStyle.setPaddingRight(AppTheme.getDefaultSpacing());
    }
}
