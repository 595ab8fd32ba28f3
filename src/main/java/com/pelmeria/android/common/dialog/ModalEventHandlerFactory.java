package com.pelmeria.android.common.dialog;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;

/**
 * Product that builds the event handler of a modal navigation stack (dialogs, popups).
 */
public interface ModalEventHandlerFactory {

	/**
	 * @param activity the activity the modal stack is shown in
	 * @param navController the modal navigation controller screens are pushed to
	 * @param parent receives the events the modal handler does not handle
	 */
	EventHandler createModalEventHandler(ActivityBase activity, NavigationController navController, EventHandler parent);

}
