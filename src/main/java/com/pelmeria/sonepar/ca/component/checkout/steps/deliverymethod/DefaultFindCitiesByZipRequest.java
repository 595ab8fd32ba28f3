/*
 * Checkout request that asks CAAddressService for the cities matching the postal code of the
 * one-off delivery address. The base class is given the service type and the cancel flag, and
 * calls sendRequest with a service instance. The result list is returned unchanged.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod;

import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(productId = FindCitiesByZipRequest.class, path = "commerce/wholesale/ca")
public class DefaultFindCitiesByZipRequest extends CheckoutRequestBase<List<CACity>, CAAddressService> implements FindCitiesByZipRequest {

    /**
     * Passed to the base constructor to mark this lookup as cancelable, in line with the service
     * being Cancelable.
     */
    private static final boolean CAN_CANCEL = true;

    protected DefaultFindCitiesByZipRequest() { super(CAAddressService.class, CAN_CANCEL); }

    @Override
    protected List<CACity> sendRequest(CAAddressService service) throws OrderException {
        Address oneOffDeliveryAddress = getCheckoutData().oneOffDeliveryAddress;
        // The one-off address must already be in the checkout data; it is dereferenced on the next
        // line with no further check.
        IfxAssert.debugAssertNotNull(oneOffDeliveryAddress, "ZIP code should have been set by the One-Off Address creation.");
        return service.findCitiesByZipCode(oneOffDeliveryAddress.getPostalAddress().getZip());
    }
}
