/*
 * Carousel style for the legacy world screen. It keeps the default carousel settings, then adds
 * bottom padding and takes its height from the top image and news size spec.
 */
package com.pelmeria.wholesale.component.world.legacy;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.wholesale.component.world.carousel.DefaultCarouselStyle;
import com.pelmeria.wholesale.component.world.top.TopImageAndNewsSizeSpecs;

public class LegacyCarouselStyle extends DefaultCarouselStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);

        setPaddingBottom(6.0F);

        // Taking the height from TopImageAndNewsSizeSpecs keeps the carousel exactly as tall as
        // that block.
        setHeight(factory.create(TopImageAndNewsSizeSpecs.class).getHeight());
    }
}
