package com.pelmeria.android.component.common.cellgroup.cell.banner;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows the image of a banner cell.
 */
@ProductId
public interface BannerCellItem extends Item<BannerCellItemModel> {
}
