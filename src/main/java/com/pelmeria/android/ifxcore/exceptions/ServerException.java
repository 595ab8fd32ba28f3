package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;

/**
 * The server failed to answer the request properly.
 */
public class ServerException extends CoreException {
    private static final long serialVersionUID = 1L;

    /**
     * Base of server-side failures; catch TemporaryServerException to pick out the retryable ones.
     */
    public ServerException(CoreError error) {
        super(error);
    }
}
