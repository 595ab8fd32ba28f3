package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/** A step to select a delivery address; it stores the chosen address id in the checkout data. */
@ProductId
public interface DeliveryAddressSubStep extends CheckoutStep
{
	/**
	 * Sets a list of addresses to choose from and the one selected by default.
	 */
	void setDeliveryAddresses(List<Address> addresses, Ident defaultDeliveryAddressId);

	/**
	 * Receives the events of the address screen that this step does not handle itself, such as
	 * the request to create a new address.
	 */
	void setEventHandler(EventHandler eventHandler);
}
