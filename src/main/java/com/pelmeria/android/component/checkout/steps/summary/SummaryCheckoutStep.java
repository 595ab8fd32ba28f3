package com.pelmeria.android.component.checkout.steps.summary;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Checkout step showing the order summary before the order is placed.
 */
@ProductId
public interface SummaryCheckoutStep extends CheckoutStep {
}
