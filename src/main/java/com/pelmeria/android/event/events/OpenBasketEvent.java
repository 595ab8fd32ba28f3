/*
 * Carries no data; a handler recognises the request by the event type.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Opens the basket.
 */
public class OpenBasketEvent implements Event {

	@Override
	public String toString() {
		return "OpenBasketEvent{}";
	}

}
