/*
 * Carries the id of the store image to show; the constructor sets the product id so that the store
 * image item is built for it.
 */
package com.pelmeria.android.component.storelocator.item.image;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class StoreImageItemModel extends ItemModelBase {

    public final Ident32 imageId;

    public StoreImageItemModel(final Ident32 imageId) {
        this.imageId = imageId;
        setProductId(StoreImageItem.class);
    }
}
