/*
 * Builds the phone event handler chain for wholesale CA. Events pass from
 * SOCAPhoneRootEventHandler to WHRootEventHandler, then to DefaultEventHandler, and finally to the
 * caller's parent, stopping at the first handler that returns true.
 */
package com.pelmeria.sonepar.ca.event;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.DefaultEventHandler;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.event.handler.WHRootEventHandler;

@Product(path = "commerce/wholesale/ca", formFactor = FormFactor.PHONE, productId = EventHandlerFactory.class)
public class SOCAPhoneEventHandlerFactory implements EventHandlerFactory {
    @Override
    public EventHandler createEventHandler(ActivityBase activity, NavigationController navController,
            EventHandler parentEventHandler) {
        // The chain is built from the innermost handler outward, so each new handler can take the
        // previous one as its parent.
        EventHandler defaultHandler = new DefaultEventHandler(activity, navController, parentEventHandler);
        EventHandler whEventHandler = new WHRootEventHandler(activity, navController, defaultHandler);
        return new SOCAPhoneRootEventHandler(activity, navController, whEventHandler);
    }
}
