package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Chooses one delivery method inside a single DeliveryMethodGroup.
 */
@ProductId
public interface DeliveryGroupViewController extends CheckoutViewController {
    /**
     * Sets the deliver method group.
     * 
     * @param deliveryMethodGroup Delivery method group.
     */
    void setDeliveryMethodGroup(DeliveryMethodGroup deliveryMethodGroup);
    
    /**
     * Sets the selected delivery method.
     * 
     * @param deliveryMethodId Delivery method id.
     */
    void setSelectedDeliveryMethodId(Ident deliveryMethodId);
    
    /**
     * The selected delivery method id, or null if there is none.
     */
    Ident getSelectedDeliveryMethodId();
}
