/*
 * Builds the modal event handler chain for wholesale CA. SOCAModalEventHandler comes first and
 * falls back to the platform ModalEventHandler, which in turn gets the caller's parent.
 */
package com.pelmeria.sonepar.ca.event;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalEventHandler;
import com.pelmeria.android.common.dialog.ModalEventHandlerFactory;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = ModalEventHandlerFactory.class)
public class SOCAModalEventHandlerFactory implements ModalEventHandlerFactory {

    @Override
    public EventHandler createModalEventHandler(ActivityBase activity, NavigationController navController, EventHandler parent) {
        EventHandler whModalEventHandler = new ModalEventHandler(activity, navController, parent);
        // Wrapping the platform handler, rather than the reverse, means the CA handling wins for
        // quote and approval-order events.
        return new SOCAModalEventHandler(activity, navController, whModalEventHandler);
    }

}
