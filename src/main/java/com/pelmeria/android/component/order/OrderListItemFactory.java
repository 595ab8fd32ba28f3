package com.pelmeria.android.component.order;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.order.orderdatestrategy.OrderDateStrategy;
import com.pelmeria.android.component.order.ordericonstrategy.OrderIconStrategy;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Builds the rows of order lists: sections, one row per order (opening its detail) and the
 * placeholder of an empty list. {@link #init} must run before any other method.
 */
@ProductId
public interface OrderListItemFactory {

    /**
     * The strategies passed here can be replaced later through the setters.
     */
    void init(Context context, NavigationController navigationController,
              OrderDateStrategy orderDateStrategy, OrderIconStrategy orderIconStrategy);

    /**
     * OrderListItem calls this on every bind and uses the result unchecked, so it must not be null
     * once init has run.
     */
    OrderDateStrategy getOrderDateStrategy();

    void setOrderDateStrategy(OrderDateStrategy orderDateStrategy);

    /**
     * Same rule as the date strategy. getIconId may return null, but the strategy itself may not.
     */
    OrderIconStrategy getOrderIconStrategy();

    void setOrderIconStrategy(OrderIconStrategy orderIconStrategy);

    /**
     * Adds the single row shown instead of an empty list.
     */
    void addEmptyListItem(List<ListItem> items, int messageResId);

    void addSectionItem(List<ListItem> items, String title);

    void addOrderItem(List<ListItem> items, Order order);

    /**
     * Formats a date the short way order rows show it.
     */
    String formatDateShort(DateTime date);
}
