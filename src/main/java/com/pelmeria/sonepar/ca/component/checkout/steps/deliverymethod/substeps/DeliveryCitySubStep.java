/*
 * Lets the delivery-method step hand the zip lookup's cities to a sub-step that picks one.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod.CACity;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface DeliveryCitySubStep extends CheckoutStep {
    void setCities(List<CACity> cities);
}
