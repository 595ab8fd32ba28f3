package com.pelmeria.android.component.checkout.steps.placeorder;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Last checkout step: places the order and shows the acknowledgement.
 */
@ProductId
public interface PlaceOrderCheckoutStep extends CheckoutStep {
}
