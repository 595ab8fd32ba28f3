package com.pelmeria.android.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;

/**
 * Product that builds the event handler chain of a navigation stack; each flavour registers its
 * own factory (per form factor) under this product id.
 */
public interface EventHandlerFactory {

	/**
	 * @param activity the activity hosting the navigation stack
	 * @param navController the navigation controller screens are pushed to
	 * @param parentEventHandler receives the events the chain does not handle; may be null
	 * @return the outermost handler of the chain
	 */
	EventHandler createEventHandler(ActivityBase activity, NavigationController navController,
			EventHandler parentEventHandler);

}
