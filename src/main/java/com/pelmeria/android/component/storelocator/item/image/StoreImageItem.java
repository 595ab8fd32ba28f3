package com.pelmeria.android.component.storelocator.item.image;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Store detail row showing the store's picture.
 */
@ProductId
public interface StoreImageItem extends Item<StoreImageItemModel> {
}
