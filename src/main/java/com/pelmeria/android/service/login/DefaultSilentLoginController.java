/*
 * Runs a LoginRequest without any UI and forwards its outcome. A non-null result goes to the
 * completion, and errors go directly to the given error handler.
 */
package com.pelmeria.android.service.login;

import com.pelmeria.android.App;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.request.LoginErrorHandler;
import com.pelmeria.android.service.login.request.LoginRequest;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId=SilentLoginController.class, path="commerce")
public class DefaultSilentLoginController implements SilentLoginController {

    //region Implementation

    @Override
    public void startSilentLoginWithPrincipal (final LoginData loginData, final String password, final SilentLoginCompletion completion, final LoginErrorHandler errorHandler) {

        final LoginRequest request = Factory.instance.create(LoginRequest.class, App.getInstance().getApplicationContext());
        // A null result or a null completion leads to no call at all, so the caller is then never
        // notified.
        request.async(loginData, password, (loginResultData) -> {
            if ((loginResultData != null) && (completion != null)) {
                completion.completed(loginResultData);
            }
        }, errorHandler);
    }

    //endregion
}
