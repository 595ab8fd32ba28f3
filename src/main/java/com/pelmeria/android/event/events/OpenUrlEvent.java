package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Carries the URL to open, in a custom tab or a browser.
 */
public class OpenUrlEvent implements Event {

	private final String _url;

	public OpenUrlEvent(String url) {
		super();
		// The URL is kept as given; nothing here checks or normalises it.
		_url = url;
	}

	@Override
	public String toString() {
		return "OpenUrlEvent{_url='" + _url + "'}";
	}

	public String getUrl() {
		return _url;
	}

}
