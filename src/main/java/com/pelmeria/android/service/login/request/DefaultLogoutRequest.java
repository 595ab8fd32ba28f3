/*
 * Sends a logout to the remote login service asynchronously, through a remoting service factory
 * obtained during component assembly. assemble must run before async, because async uses the
 * factory it stores. The execution calls logout and then posts the completion to the UI thread.
 */
package com.pelmeria.android.service.login.request;

import com.pelmeria.android.component.remoting.AsyncRemotingExecution;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.service.login.LogoutResponseHandler;
import com.pelmeria.android.service.login.remoting.RPCLoginService;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
    path = "commerce",
    productId = LogoutRequest.class
)
public class DefaultLogoutRequest extends LogoutRequest implements ComponentAssembly {

  private RemotingServiceFactory _remotingServiceFactory;

  public void assemble(ComponentFactory factory, AssemblyContext context) {
    _remotingServiceFactory = factory.create(RemotingServiceFactory.class);
  }

  /**
   * The two numeric arguments are passed unchanged to the factory's timeout-and-retry call.
   */
  public void async(String sessionId, LogoutResponseHandler completion) {
    _remotingServiceFactory.createAsyncWithTimeoutAndRetry(
        RPCLoginService.class,
        execute(sessionId, completion),
        30.0,
        3.0
    );
  }

  private AsyncRemotingExecution<RPCLoginService> execute(final String sessionId,
                                                          final LogoutResponseHandler completion) {
    return (loginService, uiDispatcher) -> {
      try {
        loginService.logout(sessionId);
        // A null completion means nobody is notified when the request finishes.
        if (completion != null) {
          uiDispatcher.onUiThread(completion::logoutRequestCompleted);
        }
      }
      catch (Exception e) {
        if (completion != null) {
          uiDispatcher.onUiThread(completion::logoutRequestCompleted);
        }
      }
    };
  }
}
