/*
 * Connection failure for a refused host. Its only constructor goes through
 * ConnectionException(error), so isRemoteExecutionStarted is always false.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The server host refused the connection.
 */
public class ConnectionRefusedException extends ConnectionException {
    private static final long serialVersionUID = 1L;

    public ConnectionRefusedException(CoreError error) {
        super(error);
    }
}
