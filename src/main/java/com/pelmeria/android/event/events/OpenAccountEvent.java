/*
 * Carries no data; handlers recognise it by its type alone.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Opens the account screen.
 */
public class OpenAccountEvent implements Event {

	@Override
	public String toString() {
		return "OpenAccountEvent{}";
	}

}
