/*
 * Builds the wholesale app's event handler chain. A WHRootEventHandler sits in front of a
 * DefaultEventHandler, and the caller's parent handler sits behind that.
 */
package com.pelmeria.wholesale.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.DefaultEventHandler;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The default implementation of the EventHandlerFactory.
 *
 * @see EventHandlerFactory
 * @see EventHandler
 */
@Product(path = "commerce/wholesale", productId = EventHandlerFactory.class)
public class WHEventHandlerFactory implements EventHandlerFactory {

    /**
     * @see EventHandlerFactory#createEventHandler(ActivityBase, NavigationController, EventHandler)
     */
    public EventHandler createEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler) {
        // The default handler is built first because it becomes the parent of the root handler.
        // The caller's parent handler stays at the far end of the chain.
        EventHandler baseTypeEventHandler = new DefaultEventHandler(activity, navController, parentEventHandler);
        // The root handler tries its own event types first and passes anything it leaves unhandled
        // to this default handler.
        return new WHRootEventHandler(activity, navController, baseTypeEventHandler);
    }
}
