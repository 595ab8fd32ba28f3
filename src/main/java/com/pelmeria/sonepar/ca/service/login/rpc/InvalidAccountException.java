/*
 * Marker subtype of LoginException, with no members, declared by CALoginService.login.
 */
package com.pelmeria.sonepar.ca.service.login.rpc;

import com.pelmeria.android.service.login.remoting.LoginException;
import com.pelmeria.utils.reflect.NamedResource;

@NamedResource
public class InvalidAccountException extends LoginException
{

}
