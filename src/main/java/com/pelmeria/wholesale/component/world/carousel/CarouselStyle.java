/*
 * Style for the carousel that adds an adjustable spacing value to the base style.
 */
package com.pelmeria.wholesale.component.world.carousel;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CarouselStyle extends Style
{
    float getSpacing();
    void setSpacing(float spacing);
}
