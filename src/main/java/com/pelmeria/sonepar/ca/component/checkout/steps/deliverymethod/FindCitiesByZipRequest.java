/*
 * Factory product id for the request that looks up cities by postal code; its result is a list of
 * CACity. Callers hand it a checkout model through setCheckoutModel.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface FindCitiesByZipRequest extends CheckoutRequest<List<CACity>> {
    void setCheckoutModel(CheckoutModel checkoutModel);
}
