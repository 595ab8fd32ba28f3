/*
 * Changes how a delivery section of the order detail becomes list items: only a section header
 * with the delivery's name is appended.
 */
package com.pelmeria.sonepar.ca.component.order;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.order.DefaultOrderDetailDeliveryTransformer;
import com.pelmeria.android.common.order.OrderDetailDeliveryTransformer;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(
        path = "commerce/wholesale/ca",
        productId = OrderDetailDeliveryTransformer.class)
public class SOCAOrderDetailDeliveryTransformer extends DefaultOrderDetailDeliveryTransformer
{
	protected void transformDeliverySectionItem(List<ItemModel> itemModels, Delivery delivery)
	{
		// Appends to the caller's list without clearing it, and adds no other delivery data.
		itemModels.add(new SectionHeaderModel(delivery.getName()));
	}
}
