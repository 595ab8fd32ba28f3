/*
 * Wraps the default silent login's completion. As in the interactive path of SOCALoginCoordinator,
 * the account list from the result is stored and the permissions for the current account replace
 * those in the result before the caller gets it. Errors go unchanged to the given
 * loginErrorHandler.
 */
package com.pelmeria.sonepar.ca.service.login;

import com.pelmeria.android.service.login.DefaultSilentLoginController;
import com.pelmeria.android.service.login.LoginResultData;
import com.pelmeria.android.service.login.SilentLoginController;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.remoting.RPCLoginResult;
import com.pelmeria.android.service.login.request.LoginErrorHandler;
import com.pelmeria.sonepar.ca.model.CAAccount;
import com.pelmeria.sonepar.ca.service.login.rpc.SOCALoginResultFields;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Set;

@SuppressWarnings("WeakerAccess")
@Product(path = "commerce/wholesale/ca", productId = SilentLoginController.class)
public class SOCASilentLoginController extends DefaultSilentLoginController{
    @Override
    public void startSilentLoginWithPrincipal(LoginData loginData,
                                              String password,
                                              SilentLoginCompletion completion,
                                              LoginErrorHandler loginErrorHandler){
        // The wrapping lambda is always passed, so accounts are stored even when the caller's
        // completion is null.
        super.startSilentLoginWithPrincipal(loginData, password, loginResultData -> {

            // Assumes the result fields are SOCALoginResultFields; any other type throws
            // ClassCastException.
            SOCALoginResultFields socaLoginResultFields = (SOCALoginResultFields) loginResultData.loginResult.getFields();

            Set<String> permissions =
                    CAAccount.storeAccountsAndFindPermissionsForCurrentAccount(socaLoginResultFields.getAccounts());

            RPCLoginResult loginResult = new RPCLoginResult(loginResultData.loginResult.getSessionId(), permissions, loginResultData.loginResult.getFields());
            LoginResultData newLoginResultData = new LoginResultData(loginResultData.loginData, loginResultData.password, loginResult);

            // A null completion is allowed; the accounts are already stored by this point.
            if (completion != null) {
                completion.completed(newLoginResultData);
            }
        }, loginErrorHandler);
    }
}
