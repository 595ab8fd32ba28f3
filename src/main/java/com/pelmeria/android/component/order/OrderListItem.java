/*
 * List row for one order. getView binds the row into a recycled or newly inflated layout, and the
 * no-argument getView builds the view once and then returns the cached one. A click pushes the
 * order detail controller with the order id as the "orderId" extra.
 */
package com.pelmeria.android.component.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.ifxshop.R;

/**
 * Row of an order list: icon, number and the date the date strategy picks; a click opens the
 * order's detail.
 */
public class OrderListItem extends ListItem {

    protected final NavigationController _navigationController;
    protected final Order _order;
    protected final OrderListItemFactory _orderListItemFactory;

    public OrderListItem(Context context, NavigationController navigationController, Order order,
                         OrderListItemFactory orderListItemFactory) {
        super(context);
        _navigationController = navigationController;
        _order = order;
        _orderListItemFactory = orderListItemFactory;
        setEnabled(true);
    }

    public Order getOrder() {
        return _order;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = convertView;
        // A view is reused only if it carries this class as its tag, so views bound by other row
        // types in the same list are never rebound with this layout's ids.
        if (view == null || view.getTag() != OrderListItem.class) {
            // With a null root, the layout's own root layout parameters are not applied here.
            view = LayoutInflater.from(_context).inflate(R.layout.list_item_order, null);
            view.setTag(OrderListItem.class);
        }

        ImageView icon = view.findViewById(R.id.icon);
        Integer iconId = _orderListItemFactory.getOrderIconStrategy().getIconId();
        if (iconId != null) {
            icon.setImageResource(iconId);
        } else {
            // The image is cleared explicitly so that a recycled view does not keep the icon of
            // the order it showed before.
            icon.setImageDrawable(null);
        }
        ((TextView) view.findViewById(R.id.text1)).setText(_order.getNumber());
        // The strategy is read at bind time, so a strategy changed on the factory after this row
        // was built still applies.
        boolean useDeliveryDate = _orderListItemFactory.getOrderDateStrategy().getUseDeliveryDate();
        ((TextView) view.findViewById(R.id.text2)).setText(
                OrderStateWithDateFormatter.INSTANCE.formatDate(_order, useDeliveryDate, _context, _orderListItemFactory));
        // Order rows use only the first two text slots of the layout and hide the other two.
        view.findViewById(R.id.text3).setVisibility(View.GONE);
        view.findViewById(R.id.text4).setVisibility(View.GONE);

        // Records the bound view as this item's view, which the no-argument getView returns.
        setView(view);
        return view;
    }

    @Override
    public View getView() {
        // The view is built on the first request only; passing a null convert view forces
        // inflation.
        if (_view == null) {
            getView(null, null);
        }
        return _view;
    }

    @Override
    protected void onClick() {
        Intent intent = new Intent(_context, OrderDetailViewController.class);
        intent.putExtra("orderId", _order.getId());
        _navigationController.addViewController(intent);
        // Base click handling runs only after the navigation has been requested.
        super.onClick();
    }
}
