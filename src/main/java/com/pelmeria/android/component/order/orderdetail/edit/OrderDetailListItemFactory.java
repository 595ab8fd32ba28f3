/*
 * Contract for turning an order's detail into rows for the position list;
 * DefaultOrderDetailEditController obtains an implementation through Factory.instance.create with
 * this interface and calls init before building rows. Each add method appends to a list the caller
 * owns instead of returning a new one, so a caller can compose rows from several calls in
 * sequence.
 */
package com.pelmeria.android.component.order.orderdetail.edit;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.positionlists.PositionListSelectionModel;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.component.order.OrderListItemFactory;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface OrderDetailListItemFactory {

    void addDeliveryPositionItems(List<ListItem> items, Delivery delivery,
                                  PositionListSelectionModel selectionModel);

    void addDeliveryStateSectionItem(List<ListItem> items, Delivery delivery);

    void init(Context context, CellFactory cellFactory,
              NavigationController navigationController, OrderListItemFactory orderListItemFactory);

    void addEmptyListItem(List<ListItem> items, int message);

    void addOrderItem(List<ListItem> items, Order order);

    void addPositionItems(List<ListItem> items, OrderDetail orderDetail, PositionListSelectionModel selectionModel);

    void addSeparatorItem(List<ListItem> items);

    /**
     * Returns a fresh list; the default implementation throws unless its cell factory is in edit
     * mode.
     */
    List<ListItem> buildOrderDetailListItems(Order order, OrderDetail orderDetail,
                                             PositionListSelectionModel selectionModel);

    String getDeliveryStateSectionTitle(Delivery delivery);
}
