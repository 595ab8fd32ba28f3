/*
 * Declares the sub-step offering ASAP or a custom date, whose chosen type is read after it
 * finishes.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.substeps;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverydate.DeliveryDateSelectionType;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeliveryDateInitialSelectionSubStep extends CheckoutStep {

    DeliveryDateSelectionType getSelectedDeliveryDateSelectionType();

}
