package com.pelmeria.android.component.news;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

/**
 * Opens the news viewer over the entries of a news group at one of them.
 */
public class OpenNewsEvent implements Event {

	private final Ident32[] _newsEntryIds;
	private final int _position;

	public OpenNewsEvent(Ident32[] newsEntryIds, int position) {
		// The array is stored as given, not copied, so later changes by the caller show through
		// getNewsEntryIds.
		_newsEntryIds = newsEntryIds;
		// Index into newsEntryIds of the entry to open first; it is not range-checked here.
		_position = position;
	}

	public Ident32[] getNewsEntryIds() {
		return _newsEntryIds;
	}

	public int getPosition() {
		return _position;
	}

	@Override
	public String toString() {
		return "OpenNewsEvent{newsEntryIds=" + Arrays.toString(_newsEntryIds) + ", position=" + _position + "}";
	}
}
