/*
 * Abstract product that sends a logout for a session id and notifies a handler when the request
 * finishes; DefaultLogoutRequest is the registered implementation.
 */
package com.pelmeria.android.service.login.request;

import com.pelmeria.android.service.login.LogoutResponseHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public abstract class LogoutRequest {

  public abstract void async(String sessionId, LogoutResponseHandler completion);
}
