/*
 * Wraps the list of ReelQuantityEntry records filled by the serializer; the getter returns that
 * list as stored, which is null on a new instance.
 */
package com.pelmeria.sonepar.ca.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.List;

public class ReelQuantity {

    public ReelQuantity() {

    }

    @SerializableField(position = 0, type = 24)
    private List<ReelQuantityEntry> _reelQuantityEntries;


    public List<ReelQuantityEntry> getReelQuantityEntries() {
        return _reelQuantityEntries;
    }
}
