/*
 * Declares the request that fetches delivery dates. Callers set the checkout model before execute,
 * as the delivery-date step does in start.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.deliverydate.model.DeliveryDatesResponse;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface GetDeliveryDatesRequest extends CheckoutRequest<DeliveryDatesResponse> {

    void setCheckoutModel(CheckoutModel model);

}
