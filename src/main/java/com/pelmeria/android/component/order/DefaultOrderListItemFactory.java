/*
 * Default builder of order list rows for the commerce path. init stores the context, the
 * navigation controller and both strategies; each add method then appends exactly one row to the
 * list the caller passes in. The strategies can be swapped later through the setters.
 */
package com.pelmeria.android.component.order;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.ReadonlyTextListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.order.orderdatestrategy.OrderDateStrategy;
import com.pelmeria.android.component.order.ordericonstrategy.OrderIconStrategy;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = OrderListItemFactory.class)
public class DefaultOrderListItemFactory implements OrderListItemFactory {

    private Context _context;
    private NavigationController _navigationController;
    private OrderDateStrategy _orderDateStrategy;
    private OrderIconStrategy _orderIconStrategy;

    /**
     * Must run before any add method, because getContext and getNavigationController return null
     * until then.
     */
    @Override
    public void init(Context context, NavigationController navigationController,
                     OrderDateStrategy orderDateStrategy, OrderIconStrategy orderIconStrategy) {
        _context = context;
        _navigationController = navigationController;
        _orderDateStrategy = orderDateStrategy;
        _orderIconStrategy = orderIconStrategy;
    }

    @Override
    public OrderDateStrategy getOrderDateStrategy() {
        return _orderDateStrategy;
    }

    @Override
    public void setOrderDateStrategy(OrderDateStrategy orderDateStrategy) {
        _orderDateStrategy = orderDateStrategy;
    }

    @Override
    public OrderIconStrategy getOrderIconStrategy() {
        return _orderIconStrategy;
    }

    @Override
    public void setOrderIconStrategy(OrderIconStrategy orderIconStrategy) {
        _orderIconStrategy = orderIconStrategy;
    }

    /**
     * The message resource is resolved right away with the stored context, so the row holds the
     * finished text rather than the resource id.
     */
    @Override
    public void addEmptyListItem(List<ListItem> items, int messageResId) {
        items.add(new ReadonlyTextListItem(getContext(), getContext().getString(messageResId)));
    }

    @Override
    public void addSectionItem(List<ListItem> items, String title) {
        items.add(new SectionListItem(getContext(), title));
    }

    /**
     * The row receives this factory rather than the strategies themselves, so a strategy swapped
     * through a setter still reaches rows that were already built, the next time they are bound.
     */
    @Override
    public void addOrderItem(List<ListItem> items, Order order) {
        items.add(new OrderListItem(getContext(), getNavigationController(), order, this));
    }

    /**
     * A null date gives an empty text.
     */
    @Override
    public String formatDateShort(DateTime date) {
        return date != null ? DateUtil.formatDate(getContext(), date.toLocalDate()) : "";
    }

    /**
     * Protected accessors let subclasses build their own rows from the same context and navigation
     * controller.
     */
    protected Context getContext() {
        return _context;
    }

    protected NavigationController getNavigationController() {
        return _navigationController;
    }
}
