package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;

/**
 * The server no longer offers the called API (HTTP 410, 501); the app needs an upgrade.
 */
public class APIMismatchException extends CoreException {
    private static final long serialVersionUID = 1L;

    /**
     * Not a ServerException: retrying cannot help until the app is upgraded.
     */
    public APIMismatchException(CoreError error) {
        super(error);
    }
}
