package com.pelmeria.wholesale.component.world.top;

import com.pelmeria.android.style.Padding;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The sizes shared by the top area of the world screen, so the banner image and the news carousel
 * that may replace it are equally high. All values in dp.
 */
@ProductId
public interface TopImageAndNewsSizeSpecs {

    /** Height of the top area (banner image, or carousel with its padding). */
    float getHeight();

    /** Sets the height of the top area, e.g. after a patch changed the carousel padding. */
    void setHeight(float height);

    /** Height of one carousel tile. */
    float getCarouselItemHeight();

    /** Padding around the carousel tiles; patches change it in place. */
    Padding getCarouselPadding();
}
