package com.pelmeria.android.common.order;

import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Component-factory product that builds the total rows (subtotal, total, grand total) of an order
 * detail as recycler item models.
 */
@ProductId
public interface OrderDetailBasketTotalTransformer {
	/**
	 * Builds one item model for each total row of the given order detail.
	 */
	List<ItemModel> transform(OrderDetail orderDetail);
}
