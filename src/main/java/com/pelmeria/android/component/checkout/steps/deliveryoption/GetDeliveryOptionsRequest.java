/*
 * Declares the delivery-options request that the checkout step obtains from the component factory.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOptionsResponse;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 *  GetDeliveryOptionsRequest interface
 */
@ProductId
public interface GetDeliveryOptionsRequest extends CheckoutRequest<DeliveryOptionsResponse> {
    /**
     * Must be called before execute, as the step's start method does.
     */
    void setCheckoutModel(CheckoutModel checkoutModel);
}
