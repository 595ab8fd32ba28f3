package com.pelmeria.android.component.checkout.steps.deliverymethod.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

import java.util.List;

/**
 *  A custom delivery category offered besides address delivery and store pick-up, holding the
 *  delivery methods to choose from. Its id is sent back as the checkout's delivery method group id.
 */
public class DeliveryMethodGroup {

    // id

    @SerializableField(position = 0, type = 22)
    public IdentByteArray id;

    // name

    @SerializableField(position = 1, type = 13)
    public String name;

    // deliveryMethods

    @SerializableField(position = 2, type = 24)
    public List<DeliveryMethod> deliveryMethods;
}
