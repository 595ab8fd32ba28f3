package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.utils.componentfactory.ProductId;

/** A step to choose one delivery method of a delivery method group. */
@ProductId
public interface DeliveryGroupSubStep extends CheckoutStep
{
	/**
	 * Sets the group whose methods are offered; call before start.
	 */
	void setDeliveryMethodGroup(DeliveryMethodGroup deliveryMethodGroup);
}
