package com.pelmeria.wholesale.component.world.top;

import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Carousel tiles are as wide as the carousel item style makes them (224 or 392 dp scaled to the
 * screen) with a 4:3 aspect; the top area is one tile high plus the carousel padding.
 */
@Product(path = "commerce/wholesale", productId = TopImageAndNewsSizeSpecs.class)
public class DefaultTopImageAndNewsSizeSpecs implements TopImageAndNewsSizeSpecs, ComponentAssembly {

    private float _carouselItemHeight;
    private Padding _carouselPadding;
    private float _height;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        float sizeFactor = StyleUtil.getFactor(320, 768);
        float itemWidth = StyleUtil.calculateProductForDevice(sizeFactor, 224, 392);
        // 4:3 aspect: an unscaled 224 wide tile is 168 high.
        _carouselItemHeight = itemWidth * 3f / 4f;
        _carouselPadding = new Padding(StyleUtil.getValueForDevice(10f, 16f), 0f);
        // The tile height plus the top and bottom padding, e.g. 168 + 10 + 10 = 188.
        _height = _carouselItemHeight + _carouselPadding.top + _carouselPadding.bottom;
    }

    @Override
    public float getHeight() {
        return _height;
    }

    @Override
    public void setHeight(float height) {
        // Overrides only the derived height; the carousel item height and padding keep their
        // assembled values.
        _height = height;
    }

    @Override
    public float getCarouselItemHeight() {
        return _carouselItemHeight;
    }

    @Override
    public Padding getCarouselPadding() {
        return _carouselPadding;
    }
}
