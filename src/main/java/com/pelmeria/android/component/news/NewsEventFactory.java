package com.pelmeria.android.component.news;

import android.content.Context;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns the action of a news entry's button into the event that opens its target; null for an
 * action the app does not support.
 */
@ProductId
public interface NewsEventFactory {

	/**
	 * Must run before createEvent is used.
	 */
	void init(Context context);

	/**
	 * Returns null for an unsupported action, so callers check the result before dispatching it.
	 */
	Event createEvent(Action action);
}
