package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The server could not reach its backend (HTTP 502).
 */
public class BackendUnavailableException extends TemporaryServerException {
    private static final long serialVersionUID = 1L;

    /**
     * A TemporaryServerException, so the request may be retried.
     */
    public BackendUnavailableException(CoreError error) {
        super(error);
    }
}
