/*
 * Signals that the server refused the request's authentication. It extends CoreException directly,
 * so handlers of ServerException do not catch it.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;

/**
 * The server refused the request's authentication (HTTP 403).
 */
public class AuthenticationException extends CoreException {
    private static final long serialVersionUID = 1L;

    public AuthenticationException(CoreError error) {
        super(error);
    }
}
