/*
 * Registers, through @Product for the commerce/wholesale path, a factory for OrderListItemFactory
 * that fills order lists with WHOrderListItem rows, passing itself so each row reads its icon and
 * date strategies from this factory.
 */
package com.pelmeria.wholesale.component.account.order;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.order.DefaultOrderListItemFactory;
import com.pelmeria.android.component.order.OrderListItemFactory;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce/wholesale",productId = OrderListItemFactory.class)
public class WHOrderListItemFactory extends DefaultOrderListItemFactory {
	
	@Override
	public void addOrderItem(List<ListItem> items, Order order) {
		items.add(new WHOrderListItem(getContext(), getNavigationController(), order, this));
	}

}
