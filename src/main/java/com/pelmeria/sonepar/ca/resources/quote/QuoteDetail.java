/*
 * Holds a quote's detail: its list of identified positions, a long total, and optional creator,
 * address and store id. Equality and hashing cover all five fields, so two details match only when
 * every position matches in the same order.
 */
package com.pelmeria.sonepar.ca.resources.quote;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.address.Address;

import java.util.List;
import java.util.Objects;

public class QuoteDetail {

    public QuoteDetail() {

    }

    @SerializableField(position = 0, type = 24)
    private List<QuotePositionWithId> _positions;

    /**
     * Nothing in this class checks the total or recomputes it from the positions.
     */
    @SerializableField(position = 1, type = 10)
    private long _total;

    @SerializableField(position = 2, type = 13, optional = true)
    private String _createdBy;

    @SerializableField(position = 3, type = 22, optional = true)
    private Address _address;

    @SerializableField(position = 4, type = 22, optional = true)
    private Ident32 _storeId;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuoteDetail that = (QuoteDetail) o;
        // The long total is compared first with ==; the lists use List.equals, which is order
        // sensitive, so [a, b] differs from [b, a].
        return _total == that._total && Objects.equals(_positions, that._positions) && Objects.equals(_createdBy, that._createdBy) && Objects.equals(_address, that._address) && Objects.equals(_storeId, that._storeId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_positions, _total, _createdBy, _address, _storeId);
    }


    /**
     * Returns the stored list itself, so changes made through it alter this object's equality and
     * hash.
     */
    public List<QuotePositionWithId> getPositions() {
        return _positions;
    }

    public long getTotal() {
        return _total;
    }

    public String getCreatedBy() {
        return _createdBy;
    }

    public Address getAddress() {
        return _address;
    }

    public Ident32 getStoreId() {
        return _storeId;
    }
}
