package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/** A step to enter a one-off delivery address; it stores the address in the checkout data. */
@ProductId
public interface CreateAddressSubStep extends CheckoutStep
{
}
