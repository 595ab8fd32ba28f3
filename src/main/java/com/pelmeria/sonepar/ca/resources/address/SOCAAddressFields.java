/*
 * Adds a province string, with getter and setter, to the inherited address fields.
 */
package com.pelmeria.sonepar.ca.resources.address;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.address.AddressFields;

/**
 * Extension of framework AddressFields with SOCA specific data.
 */

public class SOCAAddressFields extends AddressFields {

    /**
     * Marked optional in its annotation, and getProvince returns null until a value is set or read
     * in.
     */
    @SerializableField(position = 0, type = 13, optional = true)
    protected String _province;

    public SOCAAddressFields() {
        super();

    }


    public String getProvince() {
        return _province;
    }

    public void setProvince(String province) {
        this._province = province;
    }


}
