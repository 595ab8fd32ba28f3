/*
 * Immutable event holding a phone number given at construction; toString wraps the number in
 * single quotes.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Carries the phone number to dial.
 */
public class OpenPhoneNumberEvent implements Event {

	private final String _phoneNumber;

	public OpenPhoneNumberEvent(String phoneNumber) {
		super();
		_phoneNumber = phoneNumber;
	}

	@Override
	public String toString() {
		return "OpenPhoneNumberEvent{_phoneNumber='" + _phoneNumber + "'}";
	}

	public String getPhoneNumber() {
		return _phoneNumber;
	}

}
