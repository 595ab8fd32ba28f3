/*
 * Holds one serialized reel record: a warehouse identifier, a reel name and a quantity, exposed
 * only through getters.
 */
package com.pelmeria.sonepar.ca.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

public class ReelQuantityEntry {

    public ReelQuantityEntry() {

    }

    @SerializableField(position = 0, type = 22)
    private Ident32 _warehouseId;

    @SerializableField(position = 1, type = 13)
    private String _reelName;

    /**
     * The quantity is kept as a String, so callers must parse it before doing arithmetic on it.
     */
    @SerializableField(position = 2, type = 13)
    private String _quantity;


    public String getQuantity() {
        return _quantity;
    }


    public String getReelName() {
        return _reelName;
    }


    public Ident32 getWarehouseId() {
        return _warehouseId;
    }
}
