/*
 * Remote interface exposed as LoginService. Its two login overloads need no prior authentication
 * and return a session-bearing result or throw LoginException. Logout takes a session id, and
 * cancel support comes from Cancelable.
 */
package com.pelmeria.android.service.login.remoting;

import com.pelmeria.android.ifxcore.remoting.Cancelable;
import com.pelmeria.android.ifxcore.remoting.NoAuthentication;
import com.pelmeria.android.ifxcore.remoting.RemotingName;
import com.pelmeria.android.resources.principal.Principal;

@RemotingName("LoginService")
public interface RPCLoginService extends Cancelable {

  @NoAuthentication
  RPCLoginResult login(Principal principal, String credential)
      throws LoginException;
  
  @NoAuthentication
  RPCLoginResult login(
      Principal principal, String credential, int clientType, int clientVersion)
      throws LoginException;
  
  void logout(String sessionId);

}
