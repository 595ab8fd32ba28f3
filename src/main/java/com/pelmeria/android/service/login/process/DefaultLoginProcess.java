/*
 * Runs the interactive login and, once the service reports LoggedIn, syncs the user's domain
 * before running the caller's callback. The login call and the sync controller share one
 * presentation strategy instance. If the sync fails, the user is logged out again without a
 * restart.
 */
package com.pelmeria.android.service.login.process;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.sync.controller.SyncController;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
    path = "commerce", 
    productId = LoginProcess.class
)
public class DefaultLoginProcess implements LoginProcess {
  
  public void login(ActivityBase activity, 
                    Runnable callback) {
    // Delegates with no error callback.
    login(activity, callback, null);
  }
  
  public void login(ActivityBase activity, 
                    Runnable callback, 
                    Runnable errorCallback) {

    App app = App.getInstance();
    LoginProcessPresentationStrategy pres = new LoginProcessPresentationStrategy();

    app.getLoginService().login(
        pres,
        loginResult -> {
          // Results other than LoggedIn fall through, so neither the sync nor the callback runs.
          if (loginResult == LoginService.LoginResult.LoggedIn) {
            DomainKey key = CoreService.getUserDomainKey();
            SyncController controller 
                = Factory.instance.create(
                    SyncController.class,
                    activity
                );
            controller.setPresentationStrategy(pres);
            app.getSyncService().syncDomains(
                new DomainKey[]{key},
                controller,
                null,
                success -> {
                  // The callback runs only after a successful sync; a null callback is allowed.
                  if (success) {
                    if (callback != null) {
                      callback.run();
                    }
                  }
                  else {
                    doLogout();
                  }
                  return null;
                }
            );
          }
        }
    );
  }
  
  /**
   * Retries the logout by calling itself from the result callback until the service reports
   * LoggedOut.
   */
  private void doLogout() {
    App.getInstance()
        .getLoginService()
        .logoutWithoutRestart(
            r -> {
              if (r != LoginService.LoginResult.LoggedOut) {
                doLogout();
              }
            }
        );
  }
}
