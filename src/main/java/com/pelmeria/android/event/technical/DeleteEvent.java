package com.pelmeria.android.event.technical;

import com.pelmeria.android.event.Event;

/**
 * Asks the screen that shows an item (for instance a position being edited) to delete it.
 */
public class DeleteEvent implements Event {

	@Override
	public String toString() {
		// Carries no item; the screen handling it knows which one it shows.
		return "DeleteEvent{}";
	}

}
