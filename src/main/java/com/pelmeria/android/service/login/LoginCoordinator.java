package com.pelmeria.android.service.login;

import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Controls the login during app flow in coordination with the current UI.
 */
@ProductId
public interface LoginCoordinator {

    //region api

    void startLogin(LoginData loginData, boolean abortForLogin, PresentationStrategy presentationStrategy, LoginCoordinatorCompletion completion, Runnable cancellationHandler);

    void dismissLogin();

    //endregion

    //region inner type

    public static interface LoginCoordinatorCompletion {

        /**
         * Gets the successful result; callers pass it on and then close the UI.
         */
        public void completed (LoginResultData loginData);
    }

    //endregion
}
