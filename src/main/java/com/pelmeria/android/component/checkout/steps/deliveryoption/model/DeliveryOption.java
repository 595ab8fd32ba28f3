/*
 * Holds one offered delivery option as read from serialized data: a required id, an optional date
 * and an optional name. The wire date is turned into a java.util.Date once deserialization
 * finishes.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.resources.time.DateTime;

import java.util.Date;

/**
 *  A possible delivery option.
 */
public class DeliveryOption implements SerializationListener {

    // id

    @SerializableField(position = 0, type = 22)
    public IdentByteArray id;

    // date

    public Date date;

    /**
     * The serialized form of the date; the public date field stays null until onPostDeserialize
     * runs, and also when this field is absent.
     */
    @SerializableField(optional = true, position = 1, type = 22)
    private DateTime _date;

    // name

    @SerializableField(optional = true, position = 2, type = 13)
    public String name;

    // implementing SerializationListener

    @Override
    public void onPreSerialize() {
        // The type is only ever read, never written, so serializing it throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPostDeserialize() {
        // Converts after all fields are filled, keeping null when no date was sent.
        date = _date != null ? _date.toDate() : null;
    }
}
