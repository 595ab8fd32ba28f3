/*
 * Holds the store shown by the address item; the constructor sets the product id so that the
 * address item implementation is chosen for it.
 */
package com.pelmeria.android.component.storelocator.item.address;

import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class StoreDetailAddressItemModel extends ItemModelBase {

    public final Store store;

    public StoreDetailAddressItemModel(final Store store) {
        this.store = store;
        setProductId(StoreDetailAddressItem.class);
    }
}
