package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The server's response could not be read.
 */
public class BadResponseException extends ServerException {
    private static final long serialVersionUID = 1L;

    /**
     * A plain ServerException, not a temporary one, so it is not marked retryable.
     */
    public BadResponseException(CoreError error) {
        super(error);
    }
}
