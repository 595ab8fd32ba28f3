package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Asks to show one order's detail, above the order list.
 */
public class OpenOrderEvent implements Event {

	private final Ident _orderId;

	/**
	 * The id is kept as given; handlers read it back to choose the order whose detail opens.
	 */
	public OpenOrderEvent(Ident orderId) {
		_orderId = orderId;
	}

	public Ident getOrderId() {
		return _orderId;
	}

	@Override
	public String toString() {
		return "OpenOrderEvent{_orderId=" + _orderId + "}";
	}
}
