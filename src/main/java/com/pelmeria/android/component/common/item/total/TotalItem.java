package com.pelmeria.android.component.common.item.total;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows the totals of a list (e.g. net, tax, gross).
 */
@ProductId
public interface TotalItem extends Item<TotalModel> {
}
