/*
 * Declares a login that runs without user input for a given principal. It reports a result through
 * the completion callback or an exception through the error handler.
 */
package com.pelmeria.android.service.login;

import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.request.LoginErrorHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SilentLoginController {

  interface SilentLoginCompletion {

    void completed(LoginResultData loginResultData);
  }

  void startSilentLoginWithPrincipal(
      LoginData loginData,
      String principal,
      SilentLoginCompletion completion, 
      LoginErrorHandler errorHandler
  );

}
