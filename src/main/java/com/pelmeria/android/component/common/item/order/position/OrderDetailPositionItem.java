package com.pelmeria.android.component.common.item.order.position;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows one position of an order.
 */
@ProductId
public interface OrderDetailPositionItem extends Item<OrderDetailPositionItemModel> {
}
