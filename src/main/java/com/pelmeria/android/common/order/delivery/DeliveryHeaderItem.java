package com.pelmeria.android.common.order.delivery;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The header row of a delivery in an order detail; the default product is
 * {@link DefaultDeliveryHeaderItem}.
 */
@ProductId
public interface DeliveryHeaderItem extends Item<DeliveryHeaderItemModel> {
}
