/*
 * Contract for the first delivery-date screen, which exposes the chosen selection type (ASAP or
 * custom) and lets callers preset it.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.component.checkout.steps.deliverydate.DeliveryDateSelectionType;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeliveryDateInitialSelectionViewController extends CheckoutViewController {

    DeliveryDateSelectionType getSelectedDeliveryDateSelectionType();

    void setSelectedDeliveryDateSelectionType(DeliveryDateSelectionType type);
}
