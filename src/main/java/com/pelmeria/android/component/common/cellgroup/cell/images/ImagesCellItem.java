package com.pelmeria.android.component.common.cellgroup.cell.images;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows the images of an images cell in a grid; a click opens the gallery.
 */
@ProductId
public interface ImagesCellItem extends Item<ImagesCellItemModel> {
}
