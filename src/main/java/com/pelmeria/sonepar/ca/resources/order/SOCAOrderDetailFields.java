/*
 * Adds an optional warehouse name to the inherited order detail fields.
 */
package com.pelmeria.sonepar.ca.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.order.OrderDetailFields;

public class SOCAOrderDetailFields extends OrderDetailFields {

    @SerializableField(position = 0, type = 13, optional = true)
    private String _warehouseName;

    public SOCAOrderDetailFields() {

    }

    /**
     * Prints only the added field; inherited fields do not appear because super.toString is not
     * called.
     */
    @Override
    public String toString() {
        return "SOCAOrderDetailFields{" +
                "_warehouseName='" + _warehouseName + '\'' +
                '}';
    }


    public String getWarehouseName() {
        return _warehouseName;
    }
}
