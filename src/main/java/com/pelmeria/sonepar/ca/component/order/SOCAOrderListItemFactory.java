/*
 * Supplies the order list with SOCAOrderListItem rows in place of the parent wholesale factory's
 * items, and is declared through @Product as the OrderListItemFactory for the
 * commerce/wholesale/ca path. Each row receives this factory for its icon and its date formatting.
 */
package com.pelmeria.sonepar.ca.component.order;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.order.OrderListItemFactory;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.account.order.WHOrderListItemFactory;

import java.util.List;

@Product(path = "commerce/wholesale/ca", productId = OrderListItemFactory.class)
public class SOCAOrderListItemFactory extends WHOrderListItemFactory {
    @Override
    public void addOrderItem(List<ListItem> targetList, Order order)
    {
        targetList.add(new SOCAOrderListItem(getContext(), getNavigationController(), order, this));
    }

}
