package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Asks for the shop's registration page; the registration handler fetches its URL and opens it.
 */
public class RegistrationEvent implements Event {

	@Override
	public String toString() {
		// No parameters: the handler looks up the registration URL itself.
		return "RegistrationEvent{}";
	}

}
