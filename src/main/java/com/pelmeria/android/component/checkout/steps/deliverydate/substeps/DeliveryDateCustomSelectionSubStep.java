/*
 * Declares the custom date picker sub-step. Selectable dates are set before start, and the chosen
 * date is read once it finishes.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.substeps;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Date;
import java.util.List;

@ProductId
public interface DeliveryDateCustomSelectionSubStep extends CheckoutStep {

    void setSelectableDates(List<DateTime> deliveryDates);

    Date getSelectedDeliveryDate();

}
