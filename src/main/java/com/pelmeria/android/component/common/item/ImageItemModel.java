/*
 * Holds an image provider and an image style for one list entry, and tags itself with the
 * ImageItem product id, the id DefaultImageItem is registered under.
 */
package com.pelmeria.android.component.common.item;

import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class ImageItemModel extends ItemModelBase {

    public final ImageProvider imageProvider;
    public final ImageStyle imageStyle;

    public ImageItemModel(final ImageProvider imageProvider, final ImageStyle imageStyle) {
        this.imageProvider = imageProvider;
        this.imageStyle = imageStyle;
        setProductId(ImageItem.class);
    }

    @Override
    public String toString()
    {
        // Only the provider appears in the text; the style is left out.
        return "ImageItemModel " + imageProvider;
    }
}
