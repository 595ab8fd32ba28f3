/*
 * City returned by the postal-code lookup, with name, province and region as serializable string
 * fields at positions 0 to 2. It declares getters only. equals and hashCode both use all three
 * fields through the null-safe Objects helpers, so two cities with the same three values, nulls
 * included, are equal and hash alike.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Objects;

public class CACity {

    @SerializableField(position=0, type=13)
    private String _name;

    @SerializableField(position=1, type=13)
    private String _province;

    @SerializableField(position=2, type=13)
    private String _region;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared instead of instanceof, so a subclass instance never equals a plain
        // CACity.
        if (o == null || getClass() != o.getClass()) return false;
        CACity that = (CACity)o;
        return Objects.equals(_name, that._name) && Objects.equals(_province, that._province) &&
            Objects.equals(_region, that._region);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_name, _province, _region);
    }

    public String getName() {
        return _name;
    }

    public String getProvince() {
        return _province;
    }

    public String getRegion() {
        return _region;
    }
}
