/*
 * Replaces the default login coordinator for this product path. It shows a login screen in a
 * navigation controller with the clear (x) back icon, turns entered credentials into LoginData and
 * hands them to the inherited login. assemble must run before runRequest, since it sets the error
 * handler and a UI dispatcher that posts onto the main looper. On success the account list is
 * stored and the permissions of the current account replace those in the RPC result before the
 * completion runs. Invalid-account and login errors show an alert, and other errors go to the
 * remoting error handler with retry and give-up actions.
 */
package com.pelmeria.sonepar.ca.service.login;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.remoting.UiDispatcher;
import com.pelmeria.android.component.remoting.error.RemotingErrorHandler;
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;
import com.pelmeria.android.service.login.DefaultLoginCoordinator;
import com.pelmeria.android.service.login.LoginCoordinator;
import com.pelmeria.android.service.login.LoginResultData;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.logindata.LoginDataFactory;
import com.pelmeria.android.service.login.remoting.LoginException;
import com.pelmeria.android.service.login.remoting.RPCLoginResult;
import com.pelmeria.android.service.login.request.LoginRequest;
import com.pelmeria.android.service.login.viewcontroller.login.LoginViewController;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.model.CAAccount;
import com.pelmeria.sonepar.ca.service.login.rpc.InvalidAccountException;
import com.pelmeria.sonepar.ca.service.login.rpc.SOCALoginResultFields;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Set;

@SuppressWarnings("WeakerAccess")
@Product(path = "commerce/wholesale/ca", productId = LoginCoordinator.class)
public class SOCALoginCoordinator extends DefaultLoginCoordinator
        implements ComponentAssembly{

    private UiDispatcher _uiDispatcher;
    private RemotingErrorHandler _remotingErrorHandler;
    private ViewController _loginViewController;
    /**
     * Set with _loginViewController in showLoginViewController; the success path dismisses the
     * login screen only when both are non-null.
     */
    PresentationStrategy _presentationStrategy;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _remotingErrorHandler = factory.create(RemotingErrorHandler.class);

        Handler handler = new Handler(Looper.getMainLooper());
        // Every runnable handed to _uiDispatcher is posted to the main thread's queue.
        _uiDispatcher = runnable -> handler.post(runnable);
    }

    /**
     * synchronized on this coordinator, so concurrent calls run one at a time while they write the
     * shared fields below.
     */
    @Override
    protected synchronized void showLoginViewController(DefaultLoginCoordinator.Arguments arguments,
                                                        PresentationStrategy presentationStrategy){
        LoginViewController viewController = Factory.instance.create(LoginViewController.class,
                App.getInstance().getApplicationContext());
        // Prefills the principal from existing login data, or passes null when none was supplied.
        viewController.setPrincipal(arguments.loginData != null ? arguments.loginData.getPrincipal() : null);

        DefaultNavigationController navigationViewController = new DefaultNavigationController(false);
        navigationViewController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED_WITH_X);
        navigationViewController.setInitialViewController(viewController);

        viewController.setCallback(new LoginViewController.Callback() {
            @Override
            public void onCredentialsEntered(Principal principal, String password) {
                // Existing login data is reused and its principal is changed in place, so
                // arguments.loginData itself is altered; when there is none, new data is built
                // from the entered principal.
                LoginData loginData = arguments.loginData;
                    if (loginData == null) {
                        loginData = Factory.instance.create(LoginDataFactory.class,
                                App.getInstance().getApplicationContext())
                                .createLoginData(principal);
                    } else {
                        loginData.setPrincipal(principal);
                    }

                    // The password is added while the original completion and cancel handler are
                    // carried over, so the result still reaches the first caller.
                    Arguments newArguments = new Arguments(loginData,
                            password,
                            arguments.completion,
                            arguments.cancelledHandler);

               // Qualified with SOCALoginCoordinator.this because the call sits inside the
               // anonymous callback; the login screen stays up until the success path dismisses
               // it.
               SOCALoginCoordinator.this.login(newArguments);

            }

            @Override
            public void onLoginCancelled() {
                // Dismisses the screen first, then runs cancelledHandler, which is assumed to be
                // non-null.
                presentationStrategy.dismiss(navigationViewController);
                arguments.cancelledHandler.run();
            }
        });

        _presentationStrategy = presentationStrategy;
        _loginViewController = navigationViewController;
        // The fields are recorded before presenting, so the success path can dismiss this same
        // controller.
        presentationStrategy.present(navigationViewController);
    }

    @Override
    protected void runRequest(LoginRequest request, LoginData loginData, String password, LoginCoordinatorCompletion completion){
        // Built once and shared by the success path and by the error handler's give-up action.
        LoginRequest.LoginRequestCompletion requestCompletion = createLoginRequestCompletion(completion);
        request.async(loginData, password, requestCompletion,
                (e) -> {
                    // InvalidAccountException is passed to showErrorDialog as a LoginException, so
                    // it must be tested first, or the LoginException branch would catch it.
                    if(e instanceof InvalidAccountException){
                        // After OK only the alert is dismissed; the completion is not called, so
                        // the login screen stays up for another try.
                        showInvalidAccountError((InvalidAccountException) e,
                                () -> dismissAlertDialog());
                    } else if(e instanceof LoginException){
                        showLoginErrorDialog((LoginException) e,
                                () -> dismissAlertDialog());
                    } else {
                        // Retry re-runs the whole request with the same arguments. Give-up passes
                        // null to requestCompletion, which only dismisses the alert dialog.
                        _remotingErrorHandler.handleError(e, _uiDispatcher,
                                () -> runRequest(request, loginData, password, completion),
                                () -> requestCompletion.completed(null));
                    }
                });
    }

    private LoginRequest.LoginRequestCompletion createLoginRequestCompletion(LoginCoordinatorCompletion completion){
        return loginResultData -> {
            // Runs even for a null result, so a give-up from the error handler still clears any
            // alert.
            dismissAlertDialog();
            if(loginResultData != null) {
                // Assumes the result fields are SOCALoginResultFields; any other type throws
                // ClassCastException.
                SOCALoginResultFields socaLoginResultFields = (SOCALoginResultFields) loginResultData.loginResult.getFields();

                Set<String> permissions =
                        CAAccount.storeAccountsAndFindPermissionsForCurrentAccount(socaLoginResultFields.getAccounts());


                // Session id and fields are copied unchanged; only the permissions are replaced by
                // those found for the current account.
                RPCLoginResult newRpcLoginResult = new RPCLoginResult(loginResultData.loginResult.getSessionId(), permissions, loginResultData.loginResult.getFields());
                LoginResultData newLoginResultData = new LoginResultData(loginResultData.loginData, loginResultData.password, newRpcLoginResult);

                // Logged with the no-error code only on this success path.
                getApp().getTracker().trackEvent(DefaultTrackCategory.Credentials,
                        DefaultTrackContext.Account,
                        DefaultTrackAction.Login,
                        LoginErrorCode.ERROR_NO_ERROR);

                // Guards the case where runRequest completes without showLoginViewController
                // having set these fields.
                if(_presentationStrategy != null && _loginViewController != null) {
                    _presentationStrategy.dismiss(_loginViewController);
                }
                // The completion runs before dismissLogin, after the login screen is already
                // dismissed.
                completion.completed(newLoginResultData);
                dismissLogin();
            }
        };
    }

    private void showInvalidAccountError(InvalidAccountException e, Runnable runnable){
        showErrorDialog(e, runnable, R.string.error, R.string.invalid_account_message);
    }

    private void showLoginErrorDialog(LoginException e, Runnable runnable){
        showErrorDialog(e, runnable, R.string.login_invalid_error_title, R.string.login_invalid_error_msg);
    }

    private void showErrorDialog(LoginException e, Runnable runnable, int titleStringId, int messageStringId){
        AlertDialog.Builder alertDialogBuilder = getApp().createAlertDialogBuilder();

        if (alertDialogBuilder != null) {
            alertDialogBuilder.setTitle(titleStringId);

            String displayMessage = e.getDisplayMessage();
            // A null or empty display message falls back to messageStringId, and a non-empty one
            // replaces it; the title always comes from titleStringId.
            if (TextUtils.isEmpty(displayMessage)) {
                alertDialogBuilder.setMessage(messageStringId);
            } else {
                alertDialogBuilder.setMessage(displayMessage);
            }

            alertDialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> runnable.run());

            alertDialogBuilder.create().show();
        }
        else{
            // With no builder the runnable runs at once, so the cleanup still happens without a
            // dialog.
            runnable.run();
        }
    }
}
