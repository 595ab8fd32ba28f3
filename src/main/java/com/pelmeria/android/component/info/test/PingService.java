/*
 * Remote service of test calls, one for each server behaviour exercised by the remoting test
 * screen; as a Cancelable, a service object can be cancelled while a call is running.
 */
package com.pelmeria.android.component.info.test;

import com.pelmeria.android.ifxcore.remoting.Cancelable;

public interface PingService extends Cancelable
{
    void ping();

    void longRunningPing();

    void authenticatedPing();

    void upgradeServerPing();

    void maintenancePing();

    PingEcho echoPing(PingEcho pingArg);

    void busyPing();

    void backendUnavailablePing();

    void businessExceptionPing(String displayMessage) throws PingException;
}
