/*
 * Contract for objects that are handed an EventHandler through a setter.
 */
package com.pelmeria.android.event;

import com.pelmeria.android.event.handler.EventHandler;

public interface EventSource {

	void setEventHandler(EventHandler eventHandler);
	
}
