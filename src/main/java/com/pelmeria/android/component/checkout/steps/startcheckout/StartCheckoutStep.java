package com.pelmeria.android.component.checkout.steps.startcheckout;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Runs before the strategy's steps: opens the checkout on the server and stores its id in the model.
 */
@ProductId
public interface StartCheckoutStep extends CheckoutStep {
}
