/*
 * Product id for the store address list item; applyStyle lets a style be applied again after
 * assembly.
 */
package com.pelmeria.android.component.storelocator.item.address;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface StoreDetailAddressItem extends Item<StoreDetailAddressItemModel> {

    void applyStyle(StoreDetailAddressItemStyle style);
}
