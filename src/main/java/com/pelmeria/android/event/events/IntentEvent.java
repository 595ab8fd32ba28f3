/*
 * Wraps one intent, given at construction and never changed, for an event handler to start;
 * toString includes the intent.
 */
package com.pelmeria.android.event.events;

import android.content.Intent;

import com.pelmeria.android.event.Event;

/**
 * Carries an intent for the handler to start.
 */
public class IntentEvent implements Event {

	private final Intent _intent;

	public IntentEvent(Intent intent) {
		super();
		_intent = intent;
	}

	@Override
	public String toString() {
		return "IntentEvent{_intent=" + _intent + "}";
	}

	public Intent getIntent() {
		return _intent;
	}

}
