package com.pelmeria.android.event.technical;

import com.pelmeria.android.event.Event;

/**
 * Raised when a pager shows another page; carries the page's position.
 */
public class PageSelectedEvent implements Event {

	private final int _position;

	public PageSelectedEvent(int position) {
		// Position of the newly shown page as the pager reports it; no range check.
		_position = position;
	}

	public int getPosition() {
		return _position;
	}

	@Override
	public String toString() {
		return "PageSelectedEvent{_position=" + _position + "}";
	}

}
