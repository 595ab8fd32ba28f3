package com.pelmeria.android.component.checkout.steps.deliverydate.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.time.DateTime;

import java.util.List;

/**
 *  Delivery dates response object: the days the delivery date picker offers.
 */
public class DeliveryDatesResponse {

    // deliveryDates

    @SerializableField(position = 0, type = 24)
    public List<DateTime> deliveryDates;

    /**
     * Returns the field itself, so changes to the returned list change this response.
     */
    public List<DateTime> getDeliveryDates() {
        return deliveryDates;
    }
}
