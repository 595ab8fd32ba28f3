/*
 * Callback that receives the exception when a login attempt fails, as SilentLoginController uses
 * it.
 */
package com.pelmeria.android.service.login.request;

public interface LoginErrorHandler {

  void handleError(Exception e);
}
