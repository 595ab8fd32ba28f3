package com.pelmeria.android.component.account.item;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The closing row of the account list telling when the app last synced.
 */
@ProductId
public interface LastSyncedItem extends Item<LastSyncedItemModel> {
}
