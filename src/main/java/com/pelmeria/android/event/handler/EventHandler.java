package com.pelmeria.android.event.handler;

import com.pelmeria.android.event.Event;

/**
 * Receives events from components; a handler that cannot handle an event returns false so its
 * caller may pass it on to the parent handler.
 */
public interface EventHandler {

	/**
	 * @return true if the event was handled
	 */
	boolean handleEvent(Event event);

}
