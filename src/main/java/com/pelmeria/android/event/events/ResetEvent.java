package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Asks the root to return to its start state.
 */
public class ResetEvent implements Event {

	@Override
	public String toString() {
		// No parameters, so every instance prints the same text.
		return "ResetEvent{}";
	}

}
