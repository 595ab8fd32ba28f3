/*
 * Fetches the available delivery methods for the current checkout from the checkout service. The
 * base class supplies the service, the checkout data and id, and delegate callbacks, and this
 * class only performs the call; OrderException and FatalOrderException propagate to the base.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.FatalOrderException;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = GetDeliveryMethodsRequest.class)
public class DefaultGetDeliveryMethodsRequest
    extends CheckoutRequestBase<DeliveryMethodsResponse, CheckoutService>
    implements GetDeliveryMethodsRequest {

    /**
     * Passed to the base constructor as its cancellability flag.
     */
    private static final boolean CAN_CANCEL = true;

    protected DefaultGetDeliveryMethodsRequest() {
        super(CheckoutService.class, CAN_CANCEL);
    }

    @Override
    protected DeliveryMethodsResponse sendRequest(CheckoutService api)
        throws OrderException, FatalOrderException {
        // Both arguments come from state held by the base class; the response is returned
        // unchanged for the base to deliver.
        return api.getDeliveryMethods(getCheckoutData(), getCheckoutId());
    }
}
