package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Shows or hides the tab bar; a hidden tab bar is disabled too, a shown one enabled.
 */
public class TabBarEvent implements Event {

	private final boolean _visible;
	private final boolean _enabled;

	public TabBarEvent(boolean visible) {
		super();
		_visible = visible;
		// Enabled always mirrors visibility; no constructor sets the two apart.
		_enabled = visible;
	}

	@Override
	public String toString() {
		return "TabBarEvent{_visible=" + _visible + ", _enabled=" + _enabled + "}";
	}

	public boolean isVisible() {
		return _visible;
	}

	public boolean isEnabled() {
		return _enabled;
	}

}
