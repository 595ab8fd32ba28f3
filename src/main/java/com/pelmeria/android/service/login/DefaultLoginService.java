/*
 * Keeps the app's login state and runs login and logout. The session id lives in CoreService, the
 * credential in a Credential, and the skip-login flag in a persisted state object; listeners and
 * pending completions are kept here too. Each login or logout request queues a completion, and
 * only the caller that makes the queue size 1 starts the work; notifyWithResult hands one result
 * to every queued completion and empties the queue. Login tries a silent login with the stored
 * password when a principal is known and otherwise, or when the server denies it, shows the
 * interactive coordinator. Restart recovery handlers mark a login or logout as pending. assemble
 * and then start must run first, since they create the collaborators, state, credential and config
 * that the other methods use.
 */
package com.pelmeria.android.service.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.pelmeria.android.App;
import com.pelmeria.android.appstart.AppStart;
import com.pelmeria.android.appstart.recovery.RecoveryHandler;
import com.pelmeria.android.appstart.recovery.RestartRecovery;
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;
import com.pelmeria.android.model.user.account.Credential;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.recovery.PendingLoginRecoveryHandler;
import com.pelmeria.android.service.login.recovery.PendingLogoutRecoveryHandler;
import com.pelmeria.android.service.login.remoting.LoginException;
import com.pelmeria.android.service.login.request.LogoutRequest;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.collections.Listeners;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.defaults.IFXDefaults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@Product(productId=LoginService.class, isSingleton=true, path="commerce")
public class DefaultLoginService implements LoginService, ComponentAssembly {

    //region constants

    private static final String LOGIN_SERVICE_STATE_KEY = "LoginService.state";
    /**
     * A handler registered under one of these labels is what hasPendingLogin and hasPendingLogout
     * report.
     */
    private static final String PENDING_LOGIN_RECOVERY_LABEL = "PendingLoginRecovery";
    private static final String PENDING_LOGOUT_RECOVERY_LABEL = "PendingLogoutRecovery";

    //endregion

    //region fields

    private final Listeners<LoginListener> _listeners = new Listeners<>();
    private LoginCoordinator _loginCoordinator;
    private SilentLoginController _silentLoginController;
    /**
     * Persisted under LOGIN_SERVICE_STATE_KEY; it holds the skip-login flag.
     */
    private LoginServiceState _state;
    private Credential _credential;
    private LoginServiceConfig _config;
    /**
     * Callbacks waiting for the current operation; notifyWithResult swaps it for a new empty list.
     */
    private List<LoginCompletion> _completions = new ArrayList<>();

    //endregion

    //region life cycle

    @Override
    public void assemble(final ComponentFactory f, final AssemblyContext ctx) {

        _loginCoordinator = f.create(LoginCoordinator.class);
        _silentLoginController = f.create(SilentLoginController.class);
    }

    @Override
    public synchronized boolean start (final LoginServiceConfig config) {

        // A missing stored entry yields a fresh state, so _state is never null after start.
        _state = loadState();
        _credential = new Credential();
        _config = config;
        // Completions left from an earlier run are dropped without being called.
        _completions = new ArrayList<>();
        // Returns false only when a session id is set but the credential yields no principal.
        return  (getSessionId() == null) || (getPrincipal() != null);
    }

    @Override
    public void stop() {

        synchronized (this) {
            // Closes any open login UI before the fields are cleared; queued completions are
            // dropped without being called.
            _loginCoordinator.dismissLogin();
            _state = null;
            _credential = null;
            _config = null;
            _completions = new ArrayList<>();
        }
    }

    //endregion

    //region api

    @Override
    public void addLoginListener(final LoginListener listener) {

        _listeners.add(listener);
    }

    @Override
    public void removeLoginListener(final LoginListener listener) {

        _listeners.remove(listener);
    }

    @Override
    public void setSkipLogin() {

        setSkipLogin(true);
    }

    @Override
    public boolean needsLogin() {

        // Because of the short-circuit, canSkipLogin, which may persist skip=true, runs only when
        // no login is pending.
        return hasPendingLogin() // must be checked first
            || !canSkipLogin();
    }

    @Override
    public boolean hasPendingLogin() {

        return RestartRecovery.Companion.getDefaultRecovery().hasHandler(PENDING_LOGIN_RECOVERY_LABEL);
    }

    @Override
    public boolean hasPendingLogout() {

        return RestartRecovery.Companion.getDefaultRecovery().hasHandler(PENDING_LOGOUT_RECOVERY_LABEL);
    }

    @Override
    public Principal getPrincipal() {

        // Reads the credential created by start; calling this before start or after stop throws,
        // because _credential is null then.
        final LoginData loginData = _credential.getLoginData();
        return loginData != null
            ? loginData.getPrincipal()
            : null;
    }

    @Override
    public boolean isLoggedIn() {

        // Logged in means only that CoreService holds a session id.
        return getSessionId() != null;
    }

    //endregion

    //region callbacks

    @Deprecated
    @Override
    public void login(final Activity activity, final LoginCompletion completion) {

        login(completion);
    }

    @Override
    public void login(final LoginCompletion completion) {

        login(new LoginPresentationStrategy(), completion);
    }

    @Override
    public void login(final PresentationStrategy presentationStrategy, final LoginCompletion completion) {

        // Uses the stored login data; when it is null or has no principal, startLoginWithData
        // shows the interactive screen.
        final LoginData loginData = _credential.getLoginData();
        loginWithData(loginData, presentationStrategy, completion);
    }

    @Override
    public void login(final LoginData loginData, final LoginCompletion completion) {

        loginWithData(loginData, new LoginPresentationStrategy(), completion);
    }

    @Override
    public void login(final LoginData loginData, final PresentationStrategy presentationStrategy, final LoginCompletion completion) {

        loginWithData(loginData, presentationStrategy, completion);
    }

    @Override
    public void reLogin(final LoginData loginData, final LoginCompletion completion) {

        // reLogin does not join a running operation: while any completion is queued or a login or
        // logout is pending, it reports Failure at once.
        if (_completions.isEmpty() && !hasPendingLogin() && !hasPendingLogout()) {

            // The old session ID is captured now, because a successful login replaces it; a later
            // LoggedIn then logs out this old session.
            final String sessionId = getSessionId(); // memoize session ID at this point!!
            // Registered before the caller's completion, so the logout of the old session is sent
            // before the caller is told the result.
            addCompletion((result) -> {
                if (result == LoginResult.LoggedIn) {
                    doLogout(sessionId);
                }
            });
            addCompletion(completion);
            // With a null strategy, startSilentLoginWithData falls back to a
            // LoginPresentationStrategy if the screen must be shown; without a stored password the
            // result is Canceled.
            startSilentLoginWithData(loginData, null);

        } else {
            completion.onLoginCompleted(LoginResult.Failure);
        }
    }

    @Override
    public void logoutWithoutRestart(final LoginCompletion completion) {

        logout(false, completion);
    }

    @Override
    public void logoutWithRestart(final LoginCompletion completion) {

        logout(true, completion);
    }

    protected void logout(final boolean restart, final LoginCompletion completion) {

        // Logout shares the queue with login: if a login is running, the count is 2 or more, no
        // logout starts, and this completion receives the login's result instead.
        final int completionCount = addCompletion(completion);
        if (completionCount == 1) {
            startLogout(restart);
        }
    }

    //endregion

    //region Implementation

    protected void loginWithData(final LoginData loginData, final PresentationStrategy presentationStrategy, final LoginCompletion completion) {

        // For example, two quick calls give counts 1 and 2; only the first starts the login, and
        // both completions receive the same result.
        final int completionCount = addCompletion(completion);
        if (completionCount == 1) {
            startLoginWithData(loginData, presentationStrategy);
        }
    }

    protected void startLogout(final boolean shouldRestart) {

        // Reposts itself to the main thread and returns, because the steps below show a dialog and
        // notify UI listeners.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> startLogout(shouldRestart));
            return;
        }

        // add a recovery handler to start logout after restart (unless already present)
        if (!hasPendingLogout()) {
            // Registered before anything is torn down, so a logout interrupted by a restart can be
            // resumed.
            final RecoveryHandler handler = create(PendingLogoutRecoveryHandler.class);
            RestartRecovery.Companion.getDefaultRecovery().addHandler(PENDING_LOGOUT_RECOVERY_LABEL, handler);
        }

        // signal pending logout
        _config.willLogout();

        // create a non-cancellable progress dialog
        final AlertDialog pleaseWaitDialog = createPleaseWaitDialog();
        // The builder can be null, in which case the logout runs without a dialog.
        if (pleaseWaitDialog != null) {
            pleaseWaitDialog.show();
        }
        
        // discard session and credentials
        final String sessionId = CoreService.getSessionId();
        CoreService.setSessionId(null);
        doLogout(sessionId);
        // After the reset, getPrincipal returns null unless new data is stored.
        _credential.reset();

        // notify user account and let config clean up
        App.getInstance().getAccount().logoutPerformed();
        _config.didLogout();

        // remove recovery handler and notify listeners
        if (pleaseWaitDialog != null) {
            pleaseWaitDialog.dismiss();
        }
        // The recovery handler is removed only after all cleanup has run.
        RestartRecovery.Companion.getDefaultRecovery().removeHandler(PENDING_LOGOUT_RECOVERY_LABEL);
        // Listeners receive onSessionChanged(null), then onLoggedOut, and then every queued
        // completion gets LoggedOut.
        notifyWithResult(LoginResult.LoggedOut);

        // restart after notifying listeners
        if (shouldRestart) {
            // The restart comes last, so listeners and completions have already run.
            AppStart appStart = create(AppStart.class);
            appStart.restart();
        }
    }

    private String getSessionId() {

        return CoreService.getSessionId();
    }

    private AlertDialog createPleaseWaitDialog() {

        AlertDialog pleaseWaitDialog = null;
        AlertDialog.Builder builder = App.getInstance().createAlertDialogBuilder();
        if (builder != null) {
            pleaseWaitDialog = builder
                .setCancelable(false) // prevent dismissal
                .setTitle(R.string.logout)
                .setMessage(R.string.please_wait)
                .create();
            pleaseWaitDialog.setCanceledOnTouchOutside(false);
        }
        return pleaseWaitDialog;
    }

    /**
     * Tracks the logout and sends the request for the given session id with no response callback;
     * a null id is passed through unchanged.
     */
    private void doLogout(String sessionId) {

        App.getInstance().getTracker().trackEvent(
            DefaultTrackCategory.Credentials,DefaultTrackContext.Account, DefaultTrackAction.Logout
        );
        final LogoutRequest logoutRequest = create(LogoutRequest.class);
        logoutRequest.async(sessionId, null);
    }

    private void startLoginWithData (final LoginData loginData, final PresentationStrategy presentationStrategy) {

        // A silent login needs both login data and a principal; otherwise the interactive screen
        // is shown.
        if ((loginData != null) && (loginData.getPrincipal() != null)) { // try silent login
            startSilentLoginWithData(loginData, presentationStrategy);
        } else {
            showLoginController(loginData, presentationStrategy, false);
        }
    }

    private void startSilentLoginWithData(final LoginData loginData, final PresentationStrategy presentationStrategy) {

        // The password stored by an earlier successful login, if any.
        final String password = _credential.getPassword();
        final PresentationStrategy strategy = presentationStrategy != null ? presentationStrategy : new LoginPresentationStrategy();
        // A pending login from before a restart always goes to the interactive screen rather than
        // a silent attempt.
        if (hasPendingLogin()) {
            showLoginController(loginData, strategy, false);

        } else if (password != null) {

            // On success the result is stored, skip-login is persisted as true and LoggedIn is
            // reported; no recovery handler is involved on this path.
            _silentLoginController.startSilentLoginWithPrincipal(loginData, password,
                    loginResultData -> {
                        processLoginResult(loginResultData);
                        setSkipLogin(true);
                        notifyWithResult(LoginResult.LoggedIn);
                    }, (throwable) -> {
                        //login denied by server
                        if(throwable instanceof LoginException){
                            // A server denial opens the screen with logoutForLogin set to true,
                            // keeping the queued completions waiting for its outcome.
                            showLoginController(loginData, strategy, true);
                        } else {
                            //other error
                            notifyWithResult(LoginResult.Failure);
                        }
                    });

        } else {
            // With no stored password, Canceled is reported without showing any UI.
            notifyWithResult(LoginResult.Canceled);
        }
    }

    private void showLoginController (final LoginData loginData, final PresentationStrategy presentationStrategy, boolean logoutForLogin) {

        // Tracks the view, takes the reconstruct lock, persists skip-login, registers the
        // pending-login handler and then hands off to the coordinator.
        App.getInstance().getTracker().trackAppView(DefaultTrackCategory.Credentials, DefaultTrackContext.Account );
        // prevent reconstruction due to interactive action lock
        ReconstructLockService.lockReconstruct(R.string.dialog_message_action_finish_login, App.getInstance().getApplicationContext());

        // setup behaviour
        setSkipLogin(true);

        // add a recovery handler to start new login after restart (unless already present)
        if (!hasPendingLogin()) {
            // Registered so that a login interrupted by a restart is shown again.
            final RecoveryHandler handler = create(PendingLoginRecoveryHandler.class);
            RestartRecovery.Companion.getDefaultRecovery().addHandler(PENDING_LOGIN_RECOVERY_LABEL, handler);
        }

        // start new login request
        _loginCoordinator.startLogin(loginData,logoutForLogin, presentationStrategy, this::loginFinishedWithResult, this::loginCancelled);
    }

    /**
     * Coordinator completion: stores the result, then removes the pending marker, releases the
     * lock and reports LoggedIn.
     */
    private void loginFinishedWithResult(final LoginResultData loginResultData) {

        processLoginResult(loginResultData);

        // remove recovery handler and notify listeners
        RestartRecovery.Companion.getDefaultRecovery().removeHandler(PENDING_LOGIN_RECOVERY_LABEL);

        // Releases the lock that showLoginController took.
        ReconstructLockService.unlockReconstruct(App.getInstance().getApplicationContext());
        App.getInstance().getTracker().trackEvent(
            DefaultTrackCategory.Credentials,  DefaultTrackContext.Account, DefaultTrackAction.Login, LoginErrorCode.ERROR_NO_ERROR
        );
        notifyWithResult(LoginResult.LoggedIn);
    }

    /**
     * The lock is released and the recovery handler removed in both branches; if a principal or a
     * session remains, cancelling forces a full logout with restart.
     */
    private void loginCancelled() {

        // without principal and session the login is reported as cancelled, otherwise the user is logged out
        ReconstructLockService.unlockReconstruct(App.getInstance().getApplicationContext());
        App.getInstance().getTracker().trackEvent(
            DefaultTrackCategory.Credentials, DefaultTrackContext.Account, DefaultTrackAction.Login, LoginErrorCode.ERROR_ABORT
        );
        RestartRecovery.Companion.getDefaultRecovery().removeHandler(PENDING_LOGIN_RECOVERY_LABEL);
        if ((getPrincipal() == null) && (getSessionId() == null)) {
            notifyWithResult(LoginResult.Canceled);
        } else {
            startLogout(true);
        }
    }

    /**
     * Listeners hear only about LoggedIn and LoggedOut; queued completions get every result.
     */
    private void notifyWithResult(final LoginResult result) {

        // notify listeners registered with service
        if ((result == LoginResult.LoggedIn) || (result == LoginResult.LoggedOut)) {
            // onSessionChanged comes first, with the new id after a login or null after a logout.
            _listeners.notify((listener) -> listener.onSessionChanged(getSessionId()));
            if (result == LoginResult.LoggedIn) {
                _listeners.notify(LoginListener::onLoggedIn);
            } else {
                _listeners.notify(LoginListener::onLoggedOut);
            }
        }

        // notify code blocks registered with service
        List<LoginCompletion> completions;
        // The list is swapped under the lock and the completions run outside it, so a completion
        // that starts a new login or logout gets count 1 and begins it.
        synchronized (this) {
            completions = _completions;
            _completions = new ArrayList<>();
        }
        for (final LoginCompletion completion : completions) {
            completion.onLoginCompleted(result);
        }
    }

    private void processLoginResult(final LoginResultData loginResultData) {

        // Computed before _credential.store replaces the login data, so it compares the previous
        // principal with the new one; a first login compares null with the new principal.
        final boolean isRelogin = Objects.equals(getPrincipal(), loginResultData.loginData.getPrincipal());
        _config.loggedIn(loginResultData.loginResult.getPermissions(), isRelogin);

        //always set new sessionId
        CoreService.setSessionId(loginResultData.loginResult.getSessionId());

        // store permissions and credential
        savePermissions(loginResultData.loginResult.getPermissions());
        // Keeps the login data and password, which getPrincipal and later silent logins read.
        _credential.store(
            loginResultData.loginData,
            loginResultData.password
        );
    }

    private boolean canSkipLogin() {

        // Reads the persisted flag; the config is consulted only while the flag is false.
        boolean skipLogin = _state.isSkipLogin();
        // in case skip has not been set and no initial login is required, we set it now
        if (!skipLogin) {
            // A config without an initial login makes skip permanent by persisting true; with
            // DefaultLoginServiceConfig this branch never runs.
            if (!_config.hasInitialLogin()) {
                setSkipLogin(true);
                skipLogin = true;
            }
        }
        return skipLogin;
    }

    private void setSkipLogin(boolean skipLogin) {

        // Each change is written to the defaults store right away.
        _state.setSkipLogin(skipLogin);
        saveState();
    }

    private void savePermissions(final Set<String> permissions) {
        
        App.getInstance().getAccount().loginPerformed(permissions);
    }

    private void saveState() {

        // Stores the whole state object under one key; loadState reads it back.
        IFXDefaults.Companion
            .ifx(App.getInstance().getApplicationContext())
            .putObject(LOGIN_SERVICE_STATE_KEY, _state);
    }

    /**
     * Synchronized so that the size returned after adding reliably tells the first caller that it
     * must start the operation.
     */
    private synchronized int addCompletion (final LoginCompletion completion) {

        _completions.add(completion);
        return _completions.size();
    }

    private LoginServiceState loadState() {

        // The stored object is cast back to LoginServiceState; null means nothing was saved yet.
        LoginServiceState state = (LoginServiceState) IFXDefaults.Companion
            .ifx(App.getInstance().getApplicationContext())
            .getObject(LOGIN_SERVICE_STATE_KEY);

        // init state if empty
        if (state == null) {
            state = new LoginServiceState();
        }
        return state;
    }
    
    private <T> T create(Class<T> productId) {

        // Builds components through the shared Factory with the application context.
        return Factory.instance.create(productId, App.getInstance().getApplicationContext());
    }

    //endregion
}
