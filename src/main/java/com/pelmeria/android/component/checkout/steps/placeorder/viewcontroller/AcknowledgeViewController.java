/*
 * View controller contract for the order acknowledgement checkout step: callers pass in the placed
 * order's response to display and switch the delivery cells on or off.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AcknowledgeViewController extends CheckoutViewController {
    void setOrderResponse(OrderResponse orderResponse);

    void setShowDeliveryCells(boolean showDeliveryCells);
}
