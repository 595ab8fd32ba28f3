/*
 * Names a delivery area and lists the supply options that serve it; no constructor or setter
 * assigns either field, so both come only from their serialized positions.
 */
package com.pelmeria.android.resources.delivery;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.List;

public class DeliveryArea {

	@SerializableField(position = 0, type = 13)
	private String _name;

	@SerializableField(position = 1, type = 24)
	private List<SupplyOption> _supplyOptions;

	@Override
	public String toString() {
		return "DeliveryArea [_name=" + _name + ", _supplyOption=" + _supplyOptions + "]";
	}

	public String getName() {
		return _name;
	}

	public List<SupplyOption> getSupplyOptions() {
		return _supplyOptions;
	}

}
