/*
 * Contract for a tile that shows an image with an optional text label; the label can be set from a
 * string or from a resource id.
 */
package com.pelmeria.android.ui.tiles.LabeledImage;

import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface LabeledImageUI extends ComponentUI
{
    void applyStyle(LabeledImageStyle labeledImageStyle);

    void setImageProvider(ImageProvider provider);

    void setLabel(String text);

    void setLabel(int resId);
}
