/*
 * Adds two optional enum fields, order state and transport mode, to the inherited order fields,
 * read through getters.
 */
package com.pelmeria.sonepar.ca.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.order.OrderFields;

public class SOCAOrderFields extends OrderFields {

    /**
     * Both enum fields are marked optional, so either getter can return null on a new instance
     * until the serializer sets a value.
     */
    @SerializableField(position = 0, type = 28, optional = true)
    private CAOrderState _caState;


    @SerializableField(position = 1, type = 28, optional = true)
    private CATransportMode _transportMode;


    public  SOCAOrderFields() {

    }

    /**
     * Output covers only the two added fields, e.g. SOCAOrderFields{_caState=SHIPPED,
     * _transportMode=PICKUP}.
     */
    @Override
    public String toString() {
        return "SOCAOrderFields{" +
                "_caState=" + _caState +
                ", _transportMode=" + _transportMode +
                '}';
    }

    public CAOrderState getCaState() {
        return _caState;
    }

    public CATransportMode getTransportMode() {
        return _transportMode;
    }

}
