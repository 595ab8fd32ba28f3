/*
 * Contract for the custom delivery-date screen: it receives the allowed dates, and the delivery
 * date can be read from it or preset on it.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Date;
import java.util.List;

@ProductId
public interface DeliveryDateCustomSelectionViewController extends CheckoutViewController {

    void setSelectableDates(List<DateTime> dates);

    Date getDeliveryDate();

    void setDeliveryDate(Date date);
}
