package com.pelmeria.android.component.checkout.steps.startcheckout;

import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Opens a checkout on the server; the response is the checkout id that every later request sends.
 */
@ProductId
public interface StartCheckoutRequest extends CheckoutRequest<String> {
}
