/*
 * Builds the tablet event handler chain for the wholesale app. An event goes to
 * WHTabletRootEventHandler, then TabletDefaultEventHandler, then DefaultEventHandler, then the
 * caller's parent. assemble must run before createEventHandler, because it creates the
 * DialogPresenter that createEventHandler hands to the root handler and initialises. Without it,
 * the init call throws a NullPointerException.
 */
package com.pelmeria.wholesale.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.DefaultEventHandler;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.event.handler.TabletDefaultEventHandler;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.common.dialog.DialogPresenter;

/**
 * The tablet implementation of the EventHandlerFactory.
 *
 * @see EventHandlerFactory
 * @see EventHandler
 */
@Product(formFactor = FormFactor.TABLET, path = "commerce/wholesale", productId = EventHandlerFactory.class)
public class WHTabletEventHandlerFactory implements EventHandlerFactory, ComponentAssembly {

    // --------------------------------------------------------------------
    // Fields:
    // --------------------------------------------------------------------

    private DialogPresenter _dialogPresenter;

    // --------------------------------------------------------------------
    // Public Methods:
    // --------------------------------------------------------------------

    /**
     * Creates event handler chain for tablet form-factor apps.
     *
     * @see EventHandlerFactory#createEventHandler(ActivityBase, NavigationController, EventHandler)
     */
    public EventHandler createEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler) {
        // This is the innermost link, created first so that each later handler can take the one
        // before it as its parent.
        EventHandler baseTypeEventHandler = new DefaultEventHandler(activity, navController, parentEventHandler);
        // Tablet handling sits between the root handler and the plain default handler, so it sees
        // an event before DefaultEventHandler does.
        EventHandler tabletEventHandler = new TabletDefaultEventHandler(activity, navController, baseTypeEventHandler);
        // The root handler receives the dialog presenter as well as the chain below it.
        WHTabletRootEventHandler rootEventHandler = new WHTabletRootEventHandler(activity, navController, tabletEventHandler, _dialogPresenter);
        // The presenter is initialised with the finished root handler, so this step must follow
        // building the chain. The same presenter instance is initialised again on every call.
        _dialogPresenter.init(activity, rootEventHandler);
        return rootEventHandler;
    }

    /**
     * @see ComponentAssembly#assemble(ComponentFactory, AssemblyContext)
     */
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // The presenter created here is kept in the field and reused by every later
        // createEventHandler call.
        _dialogPresenter = componentFactory.create(DialogPresenter.class);

    }
}
