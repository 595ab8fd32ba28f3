/*
 * Event carrying an address string for a map to show; the address can be replaced through
 * setAddress and is quoted in toString for log output.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

public class OpenMapEvent implements Event {
	
	private String _address;

	public OpenMapEvent(String address) {
		super();
		this._address = address;
	}
	
	@Override
	public String toString() {
		return "OpenMapEvent{_address='" + _address + "'}";
	}

	public String getAddress() {
		return _address;
	}

	public void setAddress(String address) {
		this._address = address;
	}

}
