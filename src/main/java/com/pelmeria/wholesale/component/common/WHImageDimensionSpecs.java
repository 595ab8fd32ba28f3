/*
 * Supplies the wholesale image dimension specs as a singleton product, changing only the
 * configuration used for icons. The icon configuration starts from the article icon size given by
 * the app's image size manager. It then adds two variant sizes: one taken from the carousel item
 * container style and one fixed square size.
 */
package com.pelmeria.wholesale.component.common;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.ImageSizeManager;
import com.pelmeria.android.service.core.DefaultImageDimensionSpecs;
import com.pelmeria.android.service.core.ImageConfig;
import com.pelmeria.android.service.core.ImageDimensionSpecs;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.component.world.carousel.item.CarouselItemStyle;

@Product(productId = ImageDimensionSpecs.class, path = "commerce/wholesale", isSingleton = true)
public class WHImageDimensionSpecs extends DefaultImageDimensionSpecs {

    @Inject
    private Context _context;

    @Override
    protected ImageConfig createConfigForIcons(ComponentFactory componentFactory) {
        // The size manager comes from the global App instance rather than being injected; only the
        // context below is injected.
        ImageSizeManager manager = App.getInstance().getImageSizeManager();
        // The icon size lookup uses the injected _context, so injection must have happened before
        // the base class asks for the icon configuration.
        ImageConfig config = new ImageConfig(13, manager.getArticleIconSize(_context, 0));
        CarouselItemStyle itemStyle = componentFactory.create(CarouselItemStyle.class);
        Style style = itemStyle.getContainerStyle();
        // The carousel variant takes its width and height from whatever container style the
        // factory returns for CarouselItemStyle.
        config.addVariantSize(ImageSize.create(style.getWidth(), style.getHeight()));
        config.addVariantSize(ImageSize.create(130.0F, 130.0F));
        return config;
    }
}
