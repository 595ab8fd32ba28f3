/*
 * Default request that fetches the selectable delivery dates from the checkout service for the
 * current checkout. It sends the checkout data and checkout id held by the base request, and the
 * base class handles execution and delegate callbacks.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.FatalOrderException;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.component.checkout.steps.deliverydate.model.DeliveryDatesResponse;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = GetDeliveryDatesRequest.class)
public class DefaultGetDeliveryDatesRequest extends CheckoutRequestBase<DeliveryDatesResponse, CheckoutService> implements GetDeliveryDatesRequest {

    /**
     * Passed to the base constructor as the cancel setting used for this request.
     */
    private static final boolean CAN_CANCEL = true;

    public DefaultGetDeliveryDatesRequest() {
        super(CheckoutService.class, CAN_CANCEL);
    }

    @Override
    protected DeliveryDatesResponse sendRequest(CheckoutService checkoutService) throws OrderException, FatalOrderException {
        // Exceptions are not caught here; they propagate to the base request.
        return checkoutService.getDeliveryDates(getCheckoutData(), getCheckoutId());
    }

}
