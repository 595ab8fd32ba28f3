package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The server is too busy to answer (HTTP 513).
 */
public class ServerBusyException extends TemporaryServerException {
    private static final long serialVersionUID = 1L;

    /**
     * Temporary, so retrying the request later is allowed.
     */
    public ServerBusyException(CoreError error) {
        super(error);
    }
}
