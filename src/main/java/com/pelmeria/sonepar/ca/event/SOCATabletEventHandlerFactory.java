/*
 * Builds the tablet event handler chain for wholesale CA. Events pass from
 * SOCATabletRootEventHandler to WHTabletRootEventHandler, then TabletDefaultEventHandler, then
 * DefaultEventHandler, and finally the caller's parent. As a ComponentAssembly, it receives a
 * DialogPresenter in assemble and shares it with both tablet root handlers. assemble must
 * therefore run before createEventHandler, or _dialogPresenter is null.
 */
package com.pelmeria.sonepar.ca.event;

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
import com.pelmeria.wholesale.event.handler.WHTabletRootEventHandler;

@Product(productId = EventHandlerFactory.class, formFactor = FormFactor.TABLET, path = "commerce/wholesale/ca")
public class SOCATabletEventHandlerFactory implements EventHandlerFactory, ComponentAssembly {

    /**
     * Set once in assemble and reused by every createEventHandler call on this factory instance.
     */
    private DialogPresenter _dialogPresenter;

    @Override
    public EventHandler createEventHandler(ActivityBase activity, NavigationController navController,
            EventHandler parentEventHandler) {
        EventHandler defaultHandler = new DefaultEventHandler(activity, navController, parentEventHandler);
        EventHandler tabletDefaultHandler = new TabletDefaultEventHandler(activity, navController, defaultHandler);
        EventHandler whTabletEventHandler = new WHTabletRootEventHandler(activity, navController, tabletDefaultHandler, _dialogPresenter);
        // Kept typed as SOCATabletRootEventHandler, and the same presenter is given to this
        // handler and to the wholesale tablet handler below it.
        SOCATabletRootEventHandler eventHandler = new SOCATabletRootEventHandler(activity, navController, whTabletEventHandler, _dialogPresenter);

        // The presenter is initialised after the chain exists, with the top handler, so each call
        // re-binds the shared presenter to the latest activity and chain.
        _dialogPresenter.init(activity, eventHandler);

        return eventHandler;
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        // The presenter comes from the component factory, so the product configuration decides
        // which DialogPresenter implementation is used.
        _dialogPresenter = componentFactory.create(DialogPresenter.class);
    }

}
