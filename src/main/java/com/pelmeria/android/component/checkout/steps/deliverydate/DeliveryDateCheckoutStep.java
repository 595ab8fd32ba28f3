package com.pelmeria.android.component.checkout.steps.deliverydate;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Checkout step choosing the delivery date (as soon as possible or a picked day).
 */
@ProductId
public interface DeliveryDateCheckoutStep extends CheckoutStep {
}
