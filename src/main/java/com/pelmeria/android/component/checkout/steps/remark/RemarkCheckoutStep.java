package com.pelmeria.android.component.checkout.steps.remark;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Checkout step filling in the remark form the server configures.
 */
@ProductId
public interface RemarkCheckoutStep extends CheckoutStep {
}
