package com.pelmeria.android.component.order.orderdetail;

import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Shows an {@link Order} together with its {@link OrderDetail}.
 */
@ProductId
public interface OrderDetailController extends EventSource {
    /**
     * Returns the component ui for this controller.
     */
    ComponentUI getComponent();

    /**
     * Turns the delivery cells on or off; the change shows up at the next updateView.
     */
    void setShowDeliveryCells(boolean flag);

    /**
     * Transforms the given order detail into bunch of lists.
     * @param order One of the orders of the user.
     * @param orderDetail The detail of that order.
     * @param uiRole The role of the current user.
     * @param priceVisibility The visibility of prices.
     */
    void updateView(Order order, OrderDetail orderDetail, Role uiRole,
                    PriceVisibility priceVisibility);

}
