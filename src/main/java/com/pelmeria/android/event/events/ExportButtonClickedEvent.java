package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Raised by an export button; the screen showing the article opens its export dialog.
 */
public class ExportButtonClickedEvent implements Event {

	@Override
	public String toString() {
		// Carries no article; the screen handling it knows which one it shows.
		return "ExportButtonClickedEvent{}";
	}

}
