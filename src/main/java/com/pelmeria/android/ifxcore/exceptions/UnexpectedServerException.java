/*
 * Catch-all for server statuses that have no subclass of their own. It keeps its own
 * remoteExecutionStarted flag, because ServerException holds no such flag.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * Any other HTTP error status of the server.
 */
public class UnexpectedServerException extends ServerException {
    private static final long serialVersionUID = 1L;

    private final boolean _remoteExecutionStarted;

    public UnexpectedServerException(CoreError error, boolean remoteExecutionStarted) {
        super(error);
        _remoteExecutionStarted = remoteExecutionStarted;
    }

    /**
     * True when the server may already have run the call, so retrying could run it twice.
     */
    public boolean isRemoteExecutionStarted() {
        return _remoteExecutionStarted;
    }
}
