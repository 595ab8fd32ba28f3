package com.pelmeria.android.event.technical;

import com.pelmeria.android.event.Event;

/**
 * Raised by a quantity picker when the user picks another quantity.
 */
public class QuantityChangedEvent implements Event {

	private final int _quantity;

	public QuantityChangedEvent(int quantity) {
		// The picked quantity as given; with no range check, zero or negative values pass through.
		_quantity = quantity;
	}

	public int getQuantity() {
		return _quantity;
	}

	@Override
	public String toString() {
		return "QuantityChangedEvent{_quantity=" + _quantity + "}";
	}

}
