/*
 * Timeout failure. Unlike a refused connection, it passes remoteExecutionStarted on, since the
 * server may have run the call before its answer was lost.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * No answer came in time.
 */
public class ConnectionTimeoutException extends ConnectionException {
    private static final long serialVersionUID = 1L;

    public ConnectionTimeoutException(CoreError error, boolean remoteExecutionStarted) {
        super(error, remoteExecutionStarted);
    }
}
