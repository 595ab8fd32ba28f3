package com.pelmeria.android.component.checkout.steps;

/**
 * One checkout server call. The delegate receives exactly one outcome per execute (success, error
 * or fatal error); see {@link CheckoutRequestBase}.
 */
public interface CheckoutRequest<Response> {

    /**
     * Set before execute; the delegate then receives the single outcome of each call.
     */
    void setDelegate(CheckoutRequestDelegate<Response> delegate);

    /**
     * Starts the call in the background; the outcome reaches the delegate on the UI thread.
     */
    void execute();
}
