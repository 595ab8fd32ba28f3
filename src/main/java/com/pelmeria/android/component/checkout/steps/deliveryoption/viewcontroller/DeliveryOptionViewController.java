/*
 * Declares the view that the delivery-option step fills with a response and reads the choice back
 * from.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOptionsResponse;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 *  DeliveryOptionViewController interface
 */
@ProductId
public interface DeliveryOptionViewController extends CheckoutViewController {
    /**
     * Also sets the screen title from the response name.
     */
    void setDeliveryOptionsResponse(DeliveryOptionsResponse deliveryOptionsResponse);
    /**
     * Null lets the view fall back to the first listed option.
     */
    void setSelectedDeliveryOption(Ident deliveryOptionId);
    /**
     * May be null if no option has been chosen and the list is empty.
     */
    Ident getSelectedDeliveryOption();
}
