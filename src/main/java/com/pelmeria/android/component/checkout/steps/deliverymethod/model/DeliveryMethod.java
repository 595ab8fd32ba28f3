package com.pelmeria.android.component.checkout.steps.deliverymethod.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

/**
 *  One delivery method of a {@link DeliveryMethodGroup}; its id is sent back as the checkout's
 *  delivery method id.
 */
public class DeliveryMethod {

    // id

    @SerializableField(position = 0, type = 22)
    public IdentByteArray id;

    // name

    @SerializableField(position = 1, type = 13)
    public String name;
}
