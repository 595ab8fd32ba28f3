/*
 * Style contract a carousel tile reads in applyStyle, with one style each for the outer frame, the
 * label container, the placeholder image, the loaded icon and the label text.
 */
package com.pelmeria.wholesale.component.world.carousel.item;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CarouselItemStyle
{

    FrameLayoutStyle getContainerStyle();

    FrameLayoutStyle getLabelContainerStyle();

    ImageStyle getPlaceholderStyle();

    ImageStyle getIconStyle();

    TextStyle getLabelStyle();

}
