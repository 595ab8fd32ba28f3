/*
 * Place-order request contract, which adds a way to pass in the checkout model before execute.
 */
package com.pelmeria.android.component.checkout.steps.placeorder;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PlaceOrderRequest extends CheckoutRequest<OrderResponse> {
    /**
     * Called before execute so the request knows which checkout to order.
     */
    void setCheckoutModel(CheckoutModel checkoutModel);
}
