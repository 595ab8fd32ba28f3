package com.pelmeria.android.component.checkout.steps.deliverymethod;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Checkout step choosing the delivery method and, for deliveries, the address or pick-up store.
 */
@ProductId
public interface DeliveryMethodCheckoutStep extends CheckoutStep {
}
