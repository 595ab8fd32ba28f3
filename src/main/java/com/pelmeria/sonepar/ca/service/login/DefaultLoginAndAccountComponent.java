/*
 * Runs a two-step flow: login through the app's LoginService, then an account-switch dialog shown
 * inside a navigation controller. start locks activity reconstruction and registers a
 * restart-recovery handler under a fixed label, then calls login. A non-LoggedIn result unlocks
 * and reports onCancelled. Picking an account dismisses the dialog, unlocks, removes the handler
 * and reports onSuccess. Cancelling the account choice logs out without restart and loops back to
 * login. Every later step reads _presentationStrategy and _callback, so start must run before any
 * other step.
 */
package com.pelmeria.sonepar.ca.service.login;

import com.pelmeria.android.App;
import com.pelmeria.android.appstart.recovery.RestartRecovery;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.component.account.AccountSwitchViewController;
import com.pelmeria.sonepar.ca.model.CAAccount;
import com.pelmeria.sonepar.ca.service.login.recovery.SOCALoginAndAccountRecoveryHandler;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@SuppressWarnings("WeakerAccess")
@Product(path = "commerce/wholesale/ca", productId = LoginAndAccountComponent.class)
public class DefaultLoginAndAccountComponent implements LoginAndAccountComponent {

    /**
     * Used both to add the handler in start and to remove it in onContinue, so the two calls must
     * use the same label.
     */
    private static final String RECOVERY_HANDLER_LABEL = "LoginAndAccountRecovery";

    /**
     * Injected by the component factory; it creates both the recovery handler and the
     * account-switch view controller.
     */
    @Inject
    private ComponentFactory _factory;

    private LoginAndAccountComponent.Callback _callback;
    /**
     * Holds the navigation controller that wraps the account-switch view, not the view controller
     * itself; null whenever no dialog is shown.
     */
    private ViewController _accountSwitchViewController;
    private PresentationStrategy _presentationStrategy;

    @Override
    public void start(PresentationStrategy presentationStrategy,
                      LoginAndAccountComponent.Callback callback) {
        //ensure no activity recovery app restart for duration of flow
        ReconstructLockService.lockReconstruct(R.string.dialog_message_action_finish_login,
                App.getInstance().getApplicationContext());

        // Stored before login runs because the login and account-switch callbacks read these
        // fields later, not the start arguments.
        _presentationStrategy = presentationStrategy;
        _callback = callback;
        SOCALoginAndAccountRecoveryHandler recoveryHandler =
                _factory.create(SOCALoginAndAccountRecoveryHandler.class);
        // Registered before login so the handler is in place for the whole flow, including any
        // logout-and-retry loops.
        RestartRecovery.Companion.getDefaultRecovery().addHandler(RECOVERY_HANDLER_LABEL, recoveryHandler);
        login();
    }

    /*
     *  * * * *   LOGIN   * * * *
     */


    private void login() {
        //this method is initiated from a start or a user logout, the login result is not used so
        //pass null in the delegate call
        login(null);
    }

    //the parameter is not used but allows this method to get used in the delegate that
    //expects a consumer method
    private void login(LoginService.LoginResult unused) {
        // Each call builds a fresh completion, so a retried login after logout reports through the
        // same path.
        getLoginService().login(_presentationStrategy, createLoginCallback());
    }

    private LoginService.LoginCompletion createLoginCallback() {
        return loginResult -> {
            // Any result other than LoggedIn counts as a cancellation: the lock taken in start is
            // released before the caller hears about it.
            if(loginResult == LoginService.LoginResult.LoggedIn) {
                createAccountSelectionViewController();
            } else {
                ReconstructLockService.unlockReconstruct(App.getInstance().getApplicationContext());
                if (_callback != null) {
                    _callback.onCancelled();
                }
            }
        };
    }


    /*
     *  * * * *   ACCOUNT SELECTION   * * * *
     */

    private void createAccountSelectionViewController() {
        AccountSwitchViewController viewController =
                _factory.create(AccountSwitchViewController.class);
        viewController.setCallback(createAccountSwitchCallback());
        createViewControllerDialog(viewController);
    }

    private void createViewControllerDialog(AccountSwitchViewController viewController) {
        DefaultNavigationController navigationController = new DefaultNavigationController(false);
        navigationController.setHasNavigationBar(true);
        // The plain back icon for the account switch dialog; the login screen in
        // SOCALoginCoordinator uses the one with the clear (x) icon.
        navigationController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED);
        navigationController.setInitialViewController(viewController);

        _presentationStrategy.present(navigationController);

        // Kept so dismissDialog dismisses the exact object that was presented.
        _accountSwitchViewController = navigationController;
    }

    private AccountSwitchViewController.Callback createAccountSwitchCallback() {
        return new AccountSwitchViewController.Callback() {
            @Override
            public void onContinue(CAAccount account) {
                // The dialog is dismissed before unlocking and reporting, so the caller never sees
                // it still on screen.
                dismissDialog();

                ReconstructLockService.unlockReconstruct(App.getInstance().getApplicationContext());

                // With a null callback the lock is still released, but the handler stays
                // registered and no result is reported.
                if (_callback != null) {
                    RestartRecovery.Companion.getDefaultRecovery().removeHandler(RECOVERY_HANDLER_LABEL);
                    _callback.onSuccess(account);
                }
            }

            @Override
            public void onCancel() {
                dismissDialog();
                // The reconstruct lock from start stays held here because the flow starts over at
                // login rather than ending.
                logoutThenLogin();
            }
        };
    }

    private void logoutThenLogin() {
        // The logout result is handed to login(result), which ignores it and starts a new login.
        getLoginService().logoutWithoutRestart(result -> login(result));
    }

    private void dismissDialog() {
        // The null check and the reset below make repeated calls do nothing after the first.
        if (_accountSwitchViewController != null) {
            _presentationStrategy.dismiss(_accountSwitchViewController);
            _accountSwitchViewController = null;
        }
    }


    /*
     *  * * * *   HELPERS   * * * *
     */

    private LoginService getLoginService() {
        return getApp().getLoginService();
    }

    private App getApp() {
        return App.getInstance();
    }
}
