package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A step to choose the delivery category: address delivery, store pick-up or one of the custom
 * delivery method groups. The parent step reads the choice when this step finishes.
 */
@ProductId
public interface DeliveryCategorySubStep extends CheckoutStep
{
	/**
	 * Sets the categories to choose from; call before start.
	 */
	void setDeliveryMethodsResponse(DeliveryMethodsResponse deliveryMethodsResponse);

	/**
	 * One of the DeliveryCategoryViewController category types.
	 */
	int getSelectedDeliveryCategoryType();

	/**
	 * The chosen group for a custom category, otherwise null.
	 */
	DeliveryMethodGroup getSelectedDeliveryMethodGroup();
}
