/*
 * Receives the outcome of a checkout request: success with its response, a plain error or a fatal
 * error, each naming the request.
 */
package com.pelmeria.android.component.checkout.steps;

public interface CheckoutRequestDelegate<Response> {
    void onRequestSuccess(CheckoutRequest<Response> sourceRequest, Response response);

    void onRequestError(CheckoutRequest<Response> sourceRequest);

    void onRequestFatalError(CheckoutRequest<Response> sourceRequest);
}
