/*
 * Event fired after an existing position's quantity was set and saved, carrying that edited
 * position.
 */
package com.pelmeria.android.component.common.positionedit.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.position.Position;

public class PositionEditedEvent implements Event {
	private final Position _position;


	public PositionEditedEvent(Position position) {
		_position = position;
	}


	public Position getPosition() {
		return _position;
	}
}
