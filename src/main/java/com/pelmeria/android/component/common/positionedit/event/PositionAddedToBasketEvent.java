/*
 * Event fired once a position has been put into the basket, carrying that resulting position.
 */
package com.pelmeria.android.component.common.positionedit.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.position.Position;

public class PositionAddedToBasketEvent implements Event {
	private final Position _position;


	public PositionAddedToBasketEvent(Position position) {
		_position = position;
	}


	public Position getPosition() {
		return _position;
	}
}
