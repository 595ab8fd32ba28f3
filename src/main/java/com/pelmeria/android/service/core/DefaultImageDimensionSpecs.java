/*
 * Supplies image size configurations for icons and article images as a singleton component built
 * by the component factory. assemble() runs with the injected context and fills the list that
 * getConfigs() returns, icons first, then images. Each config starts from a default size taken
 * from the app's image size manager and adds variant sizes to choose from.
 */
package com.pelmeria.android.service.core;

import android.content.Context;
import android.graphics.Point;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.ImageSizeManager;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path="commerce", productId=ImageDimensionSpecs.class, isSingleton = true)
public class DefaultImageDimensionSpecs implements ImageDimensionSpecs, ComponentAssembly {

    @Inject
    private Context _context;
    /**
     * Null until assemble() runs.
     */
    private List<ImageConfig> _configs;

    @Override
    public List<ImageConfig> getConfigs() {
        return _configs;
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _configs = new ArrayList<>();

        // Configuration for Icons.
        _configs.add(createConfigForIcons(componentFactory));

        // Configuration for Images.
        _configs.add(createConfigForImages(componentFactory));
    }

    protected ImageConfig createConfigForIcons(ComponentFactory componentFactory) {
        ImageSizeManager imageSizeManager = App.getInstance().getImageSizeManager();

        ImageConfig cfg = new ImageConfig(ResourceId.ICON,
                imageSizeManager.getArticleIconSize(_context, 0));
        // Icons get one fixed 130x130 variant besides the default size.
        cfg.addVariantSize(ImageSize.create(130f, 130f));
        return cfg;
    }

    protected ImageConfig createConfigForImages(ComponentFactory componentFactory) {
        ImageSizeManager imageSizeManager = App.getInstance().getImageSizeManager();

        ImageConfig cfg = new ImageConfig(ResourceId.IMAGE,
                imageSizeManager.getArticleImageSize(_context));

        // Variants derive from the display size that DisplayUtil reports: squares of the width and
        // of the height, then double the screen in both orientations. Example: 1080x2340 gives
        // 1080x1080, 2340x2340, 2160x4680 and 4680x2160.
        Point screenSize = new Point();
        DisplayUtil.getDisplaySizeWithNavigation(_context, screenSize);
        cfg.addVariantSize(new ImageSize(screenSize.x, screenSize.x)); // Square.
        cfg.addVariantSize(new ImageSize(screenSize.y, screenSize.y)); // Square.
        Point _tempSize = new Point(screenSize.x*2, screenSize.y*2);
        cfg.addVariantSize(new ImageSize(_tempSize.x, _tempSize.y));
        cfg.addVariantSize(new ImageSize(_tempSize.y, _tempSize.x));
        return cfg;
    }
}
