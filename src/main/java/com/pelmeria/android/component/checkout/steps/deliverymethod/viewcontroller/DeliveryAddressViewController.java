package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * The addresses to choose from and the delivery address chosen among them.
 */
@ProductId
public interface DeliveryAddressViewController extends CheckoutViewController {

    /**
     * Sets the addresses and selected address.
     * 
     * @param addresses   A list of available addresses for delivery.
     * @param selectedDeliveryAddressId The initially selected delivery address.
     */
    void setDeliveryAddresses(List<Address> addresses, Ident selectedDeliveryAddressId);
    
    /**
     * Gets the selected delivery address id.
     * 
     * @return Selected delivery address.
     */
    Ident getSelectedDeliveryAddressId();
    
    /**
     * Sets the selected delivery address id.
     * 
     * @param deliveryAddressId Delivery address id.
     */
    void setSelectedDeliveryAddressId(Ident deliveryAddressId);

}
