/*
 * Holds an image provider for a banner and tags the model with BannerCellItem.class, the product
 * id DefaultBannerCellItem is registered under.
 */
package com.pelmeria.android.component.common.cellgroup.cell.banner;

import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class BannerCellItemModel extends ItemModelBase {

    public final ImageProvider imageProvider;

    public BannerCellItemModel(ImageProvider imageModelProvider) {
        imageProvider = imageModelProvider;
        setProductId(BannerCellItem.class);
    }
}
