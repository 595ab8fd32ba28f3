/*
 * Supplies the default styles for an article detail image row. It creates all four in assemble and
 * afterwards returns the same instances from its getters. Because the getters hand out these
 * shared objects directly, any change a caller makes to one, such as the image item setting the
 * image height, stays in this style and is seen by later callers.
 */
package com.pelmeria.android.component.catalog.articledetail.item.image;

import android.graphics.Color;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ArticleDetailImageStyle.class)
public class DefaultArticleDetailImageStyle implements ArticleDetailImageStyle, ComponentAssembly {

    private RelativeLayoutStyle _containerStyle;
    private ImageStyle _imageStyle;
    private ImageStyle _zoomIconStyle;
    private ImageStyle _moreIconStyle;

    @Override
    public RelativeLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public ImageStyle getImageStyle() {
        return _imageStyle;
    }

    @Override
    public ImageStyle getZoomIconStyle() {
        return _zoomIconStyle;
    }

    @Override
    public ImageStyle getMoreIconStyle() {
        return _moreIconStyle;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(RelativeLayoutStyle.class);
        _containerStyle.setBackgroundColor(Color.WHITE);
        _containerStyle.setWidth(-1.0f);
        _containerStyle.setRippleColor(0xffdcdcdc);
        // The main image style gets no settings here. Its paddings feed the image item's padding
        // totals, and its width and height are set by the item when it sizes.
        _imageStyle = factory.create(ImageStyle.class);
        _zoomIconStyle = factory.create(ImageStyle.class);
        final Padding defaultPadding = AppTheme.getDefaultPadding();
        // The zoom icon takes the theme's default right and bottom padding, which keeps it off the
        // container's bottom-right corner where the layout aligns it.
        _zoomIconStyle.setPaddingRight(defaultPadding.right);
        _zoomIconStyle.setPaddingBottom(defaultPadding.bottom);
        _moreIconStyle = factory.create(ImageStyle.class);
        // The more icon uses the default spacing on its right, separating it from the zoom icon it
        // sits left of, and the same bottom padding as the zoom icon.
        _moreIconStyle.setPaddingRight(AppTheme.getDefaultSpacing());
        _moreIconStyle.setPaddingBottom(defaultPadding.bottom);
    }
}
