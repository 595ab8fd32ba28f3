package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The server is down for maintenance (HTTP 503).
 */
public class ServerMaintenanceException extends ServerException {
    private static final long serialVersionUID = 1L;

    /**
     * Extends ServerException directly, so catching TemporaryServerException misses it.
     */
    public ServerMaintenanceException(CoreError error) {
        super(error);
    }
}
