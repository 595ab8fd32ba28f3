package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.component.common.positionedit.event.EditPositionTextEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Modal navigation inside the position edit dialog: the quantity picker's remark item opens the
 * position text editor within the dialog.
 */
@Product(path = "commerce", productId = PositionEditNavigationController.class)
public class DefaultPositionEditNavigationController extends ModalNavigationController
		implements PositionEditNavigationController {

	@Override
	public boolean handleEvent(Event event) {
		// Adds a text editor for the event's model as a new view controller inside the dialog and
		// consumes the event. Any other event goes on to the modal navigation.
		if (event instanceof EditPositionTextEvent) {
			addViewController(new PositionTextEditViewController(((EditPositionTextEvent) event).getModel()));
			return true;
		}
		return super.handleEvent(event);
	}
}
