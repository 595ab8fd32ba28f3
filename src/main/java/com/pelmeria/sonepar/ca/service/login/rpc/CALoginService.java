/*
 * Declares the CA login remote interface, restating the inherited login and logout signatures.
 */
package com.pelmeria.sonepar.ca.service.login.rpc;

import com.pelmeria.android.ifxcore.remoting.NoAuthentication;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.login.remoting.LoginException;
import com.pelmeria.android.service.login.remoting.RPCLoginResult;
import com.pelmeria.android.service.login.remoting.RPCLoginService;

public interface CALoginService extends RPCLoginService
{
    /**
     * Callable without authentication; it also declares InvalidAccountException, itself a
     * LoginException subtype.
     */
    @Override
    @NoAuthentication
    public RPCLoginResult login(Principal principal, String password) throws LoginException, InvalidAccountException;
    @Override
    public void logout(String sessionId);
}
