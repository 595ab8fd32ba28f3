package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;

/**
 * The request could not be carried to the server or its answer back (network failure).
 */
public class ConnectionException extends CoreException {
    private static final long serialVersionUID = 1L;

    /**
     * Final and set once; subclasses choose it through the two-argument constructor.
     */
    private final boolean _remoteExecutionStarted;

    /**
     * For failures before the server received the request.
     */
    public ConnectionException(CoreError error) {
        // False, because the server never got the request, so a retry cannot run the call twice.
        this(error, false);
    }

    public ConnectionException(CoreError error, boolean remoteExecutionStarted) {
        super(error);
        _remoteExecutionStarted = remoteExecutionStarted;
    }

    /**
     * True when the server may already have run the call, so a retry may run it twice.
     */
    public boolean isRemoteExecutionStarted() {
        return _remoteExecutionStarted;
    }
}
