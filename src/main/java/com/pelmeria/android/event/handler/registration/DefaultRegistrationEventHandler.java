/*
 * Handles a RegistrationEvent by asking the remote AccountService for a registration URL, then
 * forwarding that URL as an OpenUrlEvent to the UrlEventHandler. assemble must run before
 * handleEvent, because it fills the two factory-created collaborators that the request path uses.
 * While the request is pending a FontLoadDialog is shown. The success and failure callbacks both
 * dismiss it, and cancelling it cancels the service call.
 */
package com.pelmeria.android.event.handler.registration;

import android.content.Context;

import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.events.RegistrationEvent;
import com.pelmeria.android.event.handler.url.UrlEventHandler;
import com.pelmeria.android.service.login.viewcontroller.resetpassword.AccountService;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = RegistrationEventHandler.class, path = "commerce")
public class DefaultRegistrationEventHandler implements RegistrationEventHandler, ComponentAssembly
{
    @Inject
    private Context _context;

    private UrlEventHandler _urlEventHandler;
    private RemotingServiceFactory _remotingServiceFactory;

    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext context)
    {
        _remotingServiceFactory = factory.create(RemotingServiceFactory.class);
        _urlEventHandler = factory.create(UrlEventHandler.class);
    }

    @Override
    public boolean handleEvent(final Event event)
    {
        boolean handled = false;

        if (event instanceof RegistrationEvent)
        {
            // The event counts as handled as soon as the request starts. The URL arrives later
            // through callbacks and does not change this return value.
            handled = true;

            requestRegistrationURL();
        }

        return handled;
    }

    private void openRegistrationURL(final String registrationURL)
    {
        final OpenUrlEvent openUrlEvent = new OpenUrlEvent(registrationURL);
        _urlEventHandler.handleEvent(openUrlEvent);
    }

    private void requestRegistrationURL()
    {
        final AccountService accountService = _remotingServiceFactory.createAsync(AccountService.class, (accountServiceInstance, dispatcher) ->
        {
            final String registrationURL = accountServiceInstance.getRegistrationURL();

            // Dismissing the dialog and opening the URL are posted to the UI thread through the
            // dispatcher.
            dispatcher.onUiThread(() ->
            {
                FontLoadDialog.dismiss();
                openRegistrationURL(registrationURL);
            });
        }, FontLoadDialog::dismiss);

        // The dialog is shown only after createAsync returns, so its cancel listener can refer to
        // the service instance that was created.
        FontLoadDialog.show(_context, (dialog) -> accountService.cancel());
    }
}
