/*
 * Contract of the login service: listener registration, state queries, lifecycle, and login,
 * re-login and logout, each of which reports back through a LoginCompletion. start must be called
 * before the other calls, and stop ends a run. LoginResult lists the four outcomes a completion
 * can receive; listeners get only the session and login or logout events.
 */
package com.pelmeria.android.service.login;

import android.app.Activity;

import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LoginService {

    //region constants

    public static final String EXTRA_PRINCIPAL = "login.principal";
    public static final String EXTRA_READ_ONLY = "login.readOnly";

    //endregion

    //region api

    void addLoginListener(LoginListener listener);

    void removeLoginListener(LoginListener listener);

    //endregion

    //region callbacks

    void setSkipLogin();

    boolean needsLogin();

    boolean hasPendingLogin();

    boolean hasPendingLogout();

    Principal getPrincipal();

    boolean isLoggedIn();

    boolean start(final LoginServiceConfig config);

    void stop();

    @Deprecated
    void login(Activity activity, LoginCompletion completion);

    void login(LoginCompletion completion);

    void login(LoginData loginData, LoginCompletion completion);

    void login(PresentationStrategy presentationStrategy, LoginCompletion completion);

    void login(LoginData loginData, PresentationStrategy presentationStrategy, LoginCompletion completion);

    /**
     * In DefaultLoginService this logs in again and logs out the previous session on success, or
     * fails at once while another operation is active.
     */
    void reLogin(LoginData loginData, LoginCompletion completion);

    void logoutWithoutRestart(LoginCompletion completion);

    void logoutWithRestart( LoginCompletion completion);

    //endregion

    //region inner type

    public static enum LoginResult {
        /**
         * LoggedIn and LoggedOut also reach listeners; Canceled and Failure reach completions
         * only.
         */
        LoggedIn,
        Canceled,
        LoggedOut,
        Failure
    }

    public static interface LoginCompletion {

        void onLoginCompleted(final LoginResult result);
    }

    //endregion
}
