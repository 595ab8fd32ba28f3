package com.pelmeria.android.component.account.item;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Row of the account list showing an icon, a title and an optional second line.
 */
@ProductId
public interface TwoLinesItem extends Item<TwoLinesItemModel> {
}
