/*
 * Pairs a delivery category's name with its delivery speed, both read from serialized positions 0
 * and 1 and exposed through getters only, with no setters.
 */
package com.pelmeria.android.resources.delivery;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class DeliveryCategory {

	@SerializableField(position = 0, type = 13)
	private String _name;

	@SerializableField(position = 1, type = 28)
	private DeliverySpeed _deliverySpeed;

	@Override
    public String toString() {
	    return "DeliveryArea [_name=" + _name + ", _deliverySpeed=" + _deliverySpeed + "]";
    }

	public String getName() {
		return _name;
	}

	public DeliverySpeed getDeliverySpeed() {
		return _deliverySpeed;
	}


}
