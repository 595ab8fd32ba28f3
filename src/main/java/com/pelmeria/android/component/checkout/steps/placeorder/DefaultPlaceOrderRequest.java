/*
 * Sends the place-order call for the current checkout id through CheckoutService and returns the
 * server's OrderResponse. The request cannot be cancelled. An unknown-state failure does not reach
 * the caller as an exception: it is recorded, null is returned, and an error dialog is shown whose
 * dismissal reports a fatal error.
 */
package com.pelmeria.android.component.checkout.steps.placeorder;

import android.os.Handler;
import android.os.Looper;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.FatalOrderException;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.remoting.UnknownStateException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = PlaceOrderRequest.class
)
public class DefaultPlaceOrderRequest extends CheckoutRequestBase<OrderResponse, CheckoutService> implements PlaceOrderRequest {

    private static final boolean CAN_CANCEL = false;

    protected DefaultPlaceOrderRequest() {
        super(CheckoutService.class, CAN_CANCEL);
    }

    /**
     * OrderException and FatalOrderException pass through to the base class, and only
     * UnknownStateException is handled here.
     */
    @Override
    protected OrderResponse sendRequest(CheckoutService service) throws OrderException, FatalOrderException {
        OrderResponse orderResponse = null;
        try {
            orderResponse = service.placeOrder(getCheckoutId());
        } catch (UnknownStateException e) {
            setOccurredException(e);
            showErrorDialog();
        }
        return orderResponse;
    }

    private void showErrorDialog() {
        // The dialog is posted to the main looper so it can be shown from whichever thread runs
        // sendRequest.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            createErrorDialog(R.string.unknown_state_error_title, R.string.unknown_state_error_msg, () -> notifyRequestFatalError());
        });
    }
}
