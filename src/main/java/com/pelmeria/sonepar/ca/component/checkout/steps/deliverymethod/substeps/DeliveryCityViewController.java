/*
 * Lets the city sub-step give its candidates to a picker screen and read back the city chosen
 * there.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod.CACity;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface DeliveryCityViewController extends CheckoutViewController {
	void setCities(List<CACity> provinces);

    CACity getSelectedCity();
}
