/*
 * Carousel UI component that exposes its carousel view and lets a CarouselStyle be applied to it.
 */
package com.pelmeria.wholesale.component.world.carousel;

import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface CarouselUI extends ComponentUI
{
    View getCarousel();
    void applyStyle(CarouselStyle style);
}
