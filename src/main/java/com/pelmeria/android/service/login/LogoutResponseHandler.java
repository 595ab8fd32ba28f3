/*
 * Callback interface with one no-argument method for a completed logout request.
 */
package com.pelmeria.android.service.login;

public interface LogoutResponseHandler {
    public void logoutRequestCompleted();
}
