package com.pelmeria.android.component.common.item;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows one image.
 */
@ProductId
public interface ImageItem extends Item<ImageItemModel> {
}
