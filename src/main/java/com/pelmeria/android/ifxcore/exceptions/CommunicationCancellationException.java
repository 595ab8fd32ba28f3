package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreException;

/**
 * The remote call was cancelled.
 */
public class CommunicationCancellationException extends CoreException {
    private static final long serialVersionUID = 1L;

    private final boolean _connectionEstablished;

    public CommunicationCancellationException(boolean connectionEstablished) {
        // Carries a fixed message and no CoreError, unlike the other communication exceptions
        // here.
        super("Communication cancelled");
        _connectionEstablished = connectionEstablished;
    }

    /**
     * True when the request had already reached the server.
     */
    public boolean isConnectionEstablished() {
        return _connectionEstablished;
    }
}
