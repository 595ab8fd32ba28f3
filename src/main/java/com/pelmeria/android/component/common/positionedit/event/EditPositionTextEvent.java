/*
 * Event that carries a StringEditTextModel, the text model of an edited position, to event
 * handlers.
 */
package com.pelmeria.android.component.common.positionedit.event;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.event.Event;

public class EditPositionTextEvent implements Event {
	private final StringEditTextModel _model;


	public EditPositionTextEvent(StringEditTextModel model) {
		_model = model;
	}


	public StringEditTextModel getModel() {
		return _model;
	}
}
