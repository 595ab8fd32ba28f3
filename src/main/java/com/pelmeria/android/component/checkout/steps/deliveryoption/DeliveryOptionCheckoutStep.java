package com.pelmeria.android.component.checkout.steps.deliveryoption;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Checkout step choosing one of the delivery options the server offers.
 */
@ProductId
public interface DeliveryOptionCheckoutStep extends CheckoutStep {
}
