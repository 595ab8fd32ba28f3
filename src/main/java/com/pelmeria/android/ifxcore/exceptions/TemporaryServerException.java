package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * A server failure that goes away by itself; the request may be retried.
 */
public class TemporaryServerException extends ServerException {
    private static final long serialVersionUID = 1L;

    /**
     * Catch this to handle busy and backend-unavailable failures together.
     */
    public TemporaryServerException(CoreError error) {
        super(error);
    }
}
