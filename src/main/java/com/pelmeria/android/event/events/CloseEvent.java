package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Asks the handler to close the current screen; a navigation controller raises it on a back press at its root.
 */
public class CloseEvent implements Event {

	@Override
	public String toString() {
		// No state, so every instance prints the same text.
		return "CloseEvent{}";
	}

}
