package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CreateAddressViewController extends CheckoutViewController
{
	/**
	 * Returns the address being edited; changes in the form reach it only on next or back.
	 */
	Address getOneOffAddress();
	/**
	 * Null when the form has no save switch.
	 */
	Boolean getShouldSaveAddress();
	void setOneOffAddress(Address address);
	void setShouldSaveAddress(Boolean shouldSaveAddress);


	/**
	 * Provide the provided address instance with all corrected values.
	 * The viewController will also present this address after assigned.
	 *
	 * Also it will compare the values of the provided address to the existing one in order to highlight fields with changed values.
	 *
	 * @param address the address to be used in this view controller from now on.
	 */
	void setCorrectedAddress(Address address);

	/**
	 * Remove indicators that were set with {@link #setCorrectedAddress(Address)}.
	 */
	void clearIndicators();
}
