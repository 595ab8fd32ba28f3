/*
 * Reads the checkout settings once, in the constructor, from ConfigurationService paths under
 * /Checkout, passing a default value with each path, and keeps them in public final fields.
 * StandardCheckout reads deliveryDateStrategy and hasRemarks from it to decide which steps a
 * checkout contains.
 */
package com.pelmeria.android.component.checkout;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.configuration.ConfigurationService;

@ProductId
@Product( productId = CheckoutConfiguration.class, path = "commerce", isSingleton = true)
public class CheckoutConfiguration {
	
	/**
	 * StandardCheckout adds DeliveryDateCheckoutStep for the four DatePicker variants,
	 * DeliveryOptionCheckoutStep for DeliveryOptions, and no date step for Immediate.
	 */
	public enum DeliveryDateStrategy {
		Immediate, 
		DatePicker,
		DatePickerAsap,
		DynamicDatePicker,
		DynamicDatePickerAsap,
		DeliveryOptions
	}
	
	public enum OneOffAddressStrategy {
		None,
        OneOff,
        OneOffWithSave
	}
	
	final public boolean hasRemarks;
	final public DeliveryDateStrategy deliveryDateStrategy;
	final public OneOffAddressStrategy oneOffAddressStrategy;
    final public boolean userSyncBeforeStart;

	public CheckoutConfiguration() {
		
		deliveryDateStrategy = ConfigurationService.getInstance().valueAt("/Checkout/DeliveryDateStrategy", DeliveryDateStrategy.DynamicDatePickerAsap);
		oneOffAddressStrategy = ConfigurationService.getInstance().valueAt("/Checkout/OneOffStrategy", OneOffAddressStrategy.OneOffWithSave);

		hasRemarks = ConfigurationService.getInstance().valueAt("/Checkout/Remarks", true);
		userSyncBeforeStart = ConfigurationService.getInstance().valueAt("/Checkout/UserSyncBeforeStart", true);
	}

}
