package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

/**
 * Exception thrown when the configuration service fails to connect to a remote
 * file server as specified in an import statement.
 */


@ErrorCode(ConfigurationServiceErrors.ServerUnavailable)
public class ServerUnavailableException extends ConfigurationServiceException {

    /**
     * Raised when the remote server for an import cannot be reached.
     */
    ServerUnavailableException(CoreError error) {
        super(error);
    }
}
