package com.pelmeria.android.component.checkout.steps.deliveryoption.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.List;

/**
 *  Delivery options response object.
 */
public class DeliveryOptionsResponse {

    // name

    @SerializableField(position = 0, type = 13)
    public String name;

    // deliveryOptions

    @SerializableField(position = 1, type = 24)
    public List<DeliveryOption> deliveryOptions;
}
