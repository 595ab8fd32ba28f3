package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

import java.io.Serializable;

/**
 * Raised when an order was placed; the checkout hands it back as the "resultEvent" extra of its
 * activity result, so it is serializable. Root controllers then reset their tabs.
 */
public class CheckoutSuccessEvent implements Event, Serializable {

	/**
	 * Fixed explicitly, so the serialized form stays readable as long as the class is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "CheckoutSuccessEvent{}";
	}

}
