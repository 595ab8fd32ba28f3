/*
 * Request contract for validating an address that is set beforehand.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod;

import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ValidateAddressRequest extends CheckoutRequest<Address> {
    void setAddress(Address address);
}
