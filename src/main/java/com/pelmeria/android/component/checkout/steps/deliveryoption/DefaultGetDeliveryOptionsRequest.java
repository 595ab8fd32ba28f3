/*
 * Fetches the delivery options for the current checkout from CheckoutService. The base class
 * receives the service type and the cancel flag in the constructor. sendRequest is the only hook
 * filled in here, and it passes the checkout data and checkout id to the service.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.FatalOrderException;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOptionsResponse;
import com.pelmeria.utils.componentfactory.Product;

/**
 *  Request for retrieving available delivery options.
 */
@Product(path = "commerce", productId = GetDeliveryOptionsRequest.class)
public class DefaultGetDeliveryOptionsRequest extends CheckoutRequestBase<DeliveryOptionsResponse, CheckoutService> implements GetDeliveryOptionsRequest {
    /**
     * Passed to the base class so this request is created as cancellable.
     */
    private static final boolean CAN_CANCEL = true;

    /**
     * Protected, so the step obtains instances through the component factory rather than with new.
     */
    protected DefaultGetDeliveryOptionsRequest() {
        super(CheckoutService.class, CAN_CANCEL);
    }

    @Override
    protected DeliveryOptionsResponse sendRequest(CheckoutService service) throws OrderException, FatalOrderException {
        // Both checkout data and checkout id come from the model given through setCheckoutModel.
        return service.getDeliveryOptions(getCheckoutData(), getCheckoutId());
    }
}
