/*
 * Request contract for loading delivery methods, which needs the checkout model set before it
 * runs.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface GetDeliveryMethodsRequest extends CheckoutRequest<DeliveryMethodsResponse> {
    void setCheckoutModel(CheckoutModel checkoutModel);
}
