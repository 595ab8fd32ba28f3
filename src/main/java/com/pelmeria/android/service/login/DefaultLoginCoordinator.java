/*
 * Shows an interactive login screen through a presentation strategy and then runs the login
 * request for the credentials the user enters. startLogin wraps the caller's data and callbacks in
 * an Arguments and shows a LoginViewController inside a navigation controller. When credentials
 * are submitted, the callback builds or updates the login data and calls login, which shows a
 * non-cancellable wait dialog and runs a LoginRequest asynchronously. On a non-null result it
 * closes the dialog, tracks the event, calls the completion and dismisses the screen. Three fields
 * hold the dismiss actions and the current request; each is cleared once used, so a repeated
 * dismissal does nothing.
 */
package com.pelmeria.android.service.login;

import android.app.AlertDialog;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.logindata.LoginDataFactory;
import com.pelmeria.android.service.login.request.LoginRequest;
import com.pelmeria.android.service.login.viewcontroller.login.LoginViewController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId=LoginCoordinator.class, path="commerce")
public class DefaultLoginCoordinator implements LoginCoordinator {

    //region fields

    private Runnable _dismissAlertDialog;
    /**
     * Closes exactly the navigation controller that showLoginViewController presented, using the
     * strategy that presented it.
     */
    private Runnable _dismissLoginController;
    /**
     * The login request currently in flight, kept so cancelLogin can cancel it; each call to login
     * replaces it.
     */
    private LoginRequest _loginRequest;

    //endregion

    //region life cycle

    @Override
    public void dismissLogin() {

        // Closes a still-visible wait dialog before the screen goes away; when no dialog was shown
        // this does nothing.
        dismissAlertDialog(); // just in case
        // The field is read and cleared before the action runs, so a second dismissLogin call, for
        // example from inside the dismiss action, does not dismiss the screen twice.
        final Runnable dismiss = _dismissLoginController;
        _dismissLoginController = null;
        if (dismiss != null) {
            dismiss.run();
        }
        // Also cancels and forgets any request still held; after the success path this only clears
        // the finished request.
        cancelLogin();
    }

    //endregion

    //region callbacks

    @Override
    public void startLogin(final LoginData loginData, boolean logoutForLogin, PresentationStrategy presentationStrategy, final LoginCoordinatorCompletion completion, final Runnable cancellationHandler) {

        // The password is null here; it only enters an Arguments once the user submits it in the
        // view controller callback.
        final Arguments arguments = new Arguments(loginData, null, completion, cancellationHandler);
        this.showLoginViewController(arguments, presentationStrategy);
    }

    //endregion

    //region Implementation

    protected synchronized void showLoginViewController(final Arguments arguments, final PresentationStrategy presentationStrategy) {

        final LoginViewController controller = create(LoginViewController.class);
        // Prefills the login screen with the caller's principal, or with none when no login data
        // was passed.
        controller.setPrincipal(arguments.loginData != null ? arguments.loginData.getPrincipal() : null);

        final DefaultNavigationController navigationController = new DefaultNavigationController(false);
        navigationController.setBackNavigationIconMode(3);
        navigationController.setInitialViewController(controller);

        // Captures this navigation controller and strategy so that dismissLogin can later close
        // this presentation.
        _dismissLoginController = () -> {
            presentationStrategy.dismiss(navigationController);
        };

        controller.setCallback(new LoginViewController.Callback() {

            @Override
            public void onCredentialsEntered(Principal principal, String password) {

                // Without caller data a new LoginData is built from the entered principal;
                // otherwise the caller's own object is changed in place, so the caller sees the
                // new principal.
                LoginData currentLoginData = arguments.loginData;
                if (currentLoginData == null) {
                    final LoginDataFactory factory = DefaultLoginCoordinator.this.create(LoginDataFactory.class);
                    currentLoginData = factory.createLoginData(principal);
                } else {
                    currentLoginData.setPrincipal(principal);
                }
                // A fresh Arguments now carries the password, together with the original
                // completion and cancel handler.
                final Arguments newArguments = new Arguments(currentLoginData, password, arguments.completion, arguments.cancelledHandler);
                DefaultLoginCoordinator.this.login(newArguments);
            }

            @Override
            public void onLoginCancelled() {
                // Cancelling closes the screen directly rather than through dismissLogin, so
                // _dismissLoginController stays set; the cancel handler must not be null, or run()
                // throws.
                presentationStrategy.dismiss(navigationController);
                arguments.cancelledHandler.run();
            }
        });
        presentationStrategy.present(navigationController);
    }

    /**
     * Synchronized with dismissAlertDialog and cancelLogin so that the assignments to the two
     * fields do not interleave with their clearing.
     */
    protected synchronized void login(final Arguments arguments) {
        // create a non-cancellable loading dialog
        final AlertDialog alertDialog = createLoadingDialog(arguments);
        alertDialog.show();
        final LoginData loginData = arguments.loginData;
        final String password = arguments.password;
        final LoginCoordinatorCompletion completion = arguments.completion;

        // create login request
        _loginRequest = create(LoginRequest.class);

        // Guarded by isShowing so that dismissing an already closed dialog is skipped.
        _dismissAlertDialog = () ->  {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        };

        runRequest(_loginRequest, loginData, password, completion);
    }

    protected void runRequest(final LoginRequest request, final LoginData loginData, final String password, final LoginCoordinatorCompletion completion) {

        // The wait dialog is always closed. On a null result nothing else happens: the login
        // screen stays up and the completion is not called.
        request.async(loginData, password, loginResult -> {
            dismissAlertDialog();
            if (loginResult != null) {
                App.getInstance().getTracker().trackEvent(
                	DefaultTrackCategory.Credentials, DefaultTrackContext.Account, DefaultTrackAction.Login, LoginErrorCode.ERROR_NO_ERROR
                );
                // The completion runs while the screen is still presented; dismissLogin then
                // closes it and clears the finished request.
                completion.completed(loginResult);
                dismissLogin();
            }
        });
    }

    /**
     * Runs the stored dismissal at most once and then forgets it.
     */
    protected synchronized void dismissAlertDialog() {

        if (_dismissAlertDialog != null) {
            _dismissAlertDialog.run();
            _dismissAlertDialog = null;
        }
    }

    protected synchronized void cancelLogin() {

        if (_loginRequest != null) {
            _loginRequest.cancel();
            _loginRequest = null;
        }
    }

    /**
     * Hook with an empty body here; it is called from the dialog's cancel listener after the
     * request has been cancelled.
     */
    protected void onRequestCancelled(final Arguments arguments) {}

    //endregion

    //region helper

    protected final User getUser() {

        return getApp().getUser_2();
    }

    protected final App getApp() {

        return App.getInstance();
    }

    private AlertDialog createLoadingDialog(final Arguments arguments) {

        // Because the dialog is not cancelable and ignores touches outside it, the cancel listener
        // runs only when cancel() is called on the dialog in code.
        final AlertDialog alertDialog = App.getInstance().createAlertDialogBuilder()
            .setTitle(R.string.login)
            .setMessage(R.string.please_wait)
            .setCancelable(false)
            .setOnCancelListener(dialog -> {
	    		cancelLogin();
	    		onRequestCancelled(arguments);
            })
            .create();

        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Builds components through the shared Factory with the application context.
     */
    private <T> T create(Class<T> productId) {

        return Factory.instance.create(productId, App.getInstance().getApplicationContext());
    }

    //endregion

    //region inner type

    public static class Arguments {

        /**
         * These fields are final, so a new instance is built when the password becomes known
         * instead of an existing one being changed.
         */
        public final LoginData loginData;
        public final String password;
        public final LoginCoordinatorCompletion completion;
        public final Runnable cancelledHandler;

        public Arguments(final LoginData loginData, final String password, final LoginCoordinatorCompletion completion, final Runnable cancelledHandler) {
            this.loginData = loginData;
            this.password = password;
            this.completion = completion;
            this.cancelledHandler = cancelledHandler;
        }
    }

    //endregion
}
