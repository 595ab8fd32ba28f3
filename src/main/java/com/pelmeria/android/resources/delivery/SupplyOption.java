/*
 * Links a delivery category to a warehouse by holding the Ident32 ids of both.
 */
package com.pelmeria.android.resources.delivery;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

public class SupplyOption {

	@SerializableField(position = 0, type = 22)
    private Ident32 _deliveryCategoryId;

	@SerializableField(position = 1, type = 22)
    private Ident32 _warehouseId;
	
	/**
	 * Used when the fields are filled from serialized data; both ids stay null until then.
	 */
	public SupplyOption(){
		
	}
	
	/**
	 * The only path here for setting the ids in code; pkDC becomes the delivery category id and
	 * pkWH the warehouse id.
	 */
	public SupplyOption(Ident32 pkDC, Ident32 pkWH){
		_deliveryCategoryId = pkDC;
		_warehouseId = pkWH;
	}

	@Override
    public String toString() {
	    return "SupplyOption [_deliveryCategoryId=" + _deliveryCategoryId + ", _warehouseId=" + _warehouseId + "]";
    }

	public Ident32 getDeliveryCategoryId() {
		return _deliveryCategoryId;
	}

	public Ident32 getWarehouseId() {
		return _warehouseId;
	}


}
