/*
 * Extends the default account screen controller with two flows that both end in an app restart. An
 * open-login event starts the combined login-and-account component, and an open-account-switch
 * event pushes the account switch screen. Both components are created once in assemble; cancelling
 * either flow leaves the app as it is, and every other event goes to the base handler.
 */
package com.pelmeria.sonepar.ca.component.account;

import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.account.DefaultAccountViewController;
import com.pelmeria.android.component.account.event.OpenLoginScreenEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.service.presentation.PresentationService;
import com.pelmeria.sonepar.ca.component.account.event.OpenAccountSwitchEvent;
import com.pelmeria.sonepar.ca.model.CAAccount;
import com.pelmeria.sonepar.ca.service.login.LoginAndAccountComponent;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = AccountViewController.class)
public class SOCAAccountViewController extends DefaultAccountViewController
{
    private LoginAndAccountComponent _loginAndAccountComponent;
    private AccountSwitchViewController _accountSwitchViewController;

    // ComponentAssembly interface

    @Override
    public void assemble(ComponentFactory anFactory, AssemblyContext anContext)
    {
        // The base assembly runs first, so its setup is done before these components are created.
        super.assemble(anFactory, anContext);
        _loginAndAccountComponent = anFactory.create(LoginAndAccountComponent.class);

        _accountSwitchViewController = anFactory.create(AccountSwitchViewController.class);
        // The callback is set once here, so the same switch screen instance and callback are
        // reused each time the switch event arrives.
        _accountSwitchViewController.setCallback(createAccountSwitchCallback());
    }

    // Event handler interface

    @Override
    public boolean handleEvent(Event anEvent)
    {
        if (anEvent instanceof OpenLoginScreenEvent) {
            // Returning true marks the event handled, so the base class never sees the open-login
            // event.
            _loginAndAccountComponent.start(PresentationService.getPresentationStrategy(), createLoginAndAccountCallback());
            return true;
        }

        if (anEvent instanceof OpenAccountSwitchEvent) {
            getNavigationController().addViewController(_accountSwitchViewController);
            return true;
        }

        return super.handleEvent(anEvent);
    }

    // Privates

    private LoginAndAccountComponent.Callback createLoginAndAccountCallback()
    {
        return new LoginAndAccountComponent.Callback()
        {
            @Override
            public void onSuccess(final CAAccount account)
            {
                // The account argument is ignored; success in either flow leads to the same
                // restart.
                restartApp();
            }

            @Override
            public void onCancelled()
            {

            }
        };
    }

    private AccountSwitchViewController.Callback createAccountSwitchCallback()
    {
        return new AccountSwitchViewController.Callback()
        {
            @Override
            public void onContinue(CAAccount anAccount)
            {
                restartApp();
            }

            @Override
            public void onCancel()
            {

            }
        };
    }

    private void restartApp()
    {
        getApp().restart();
    }
}
