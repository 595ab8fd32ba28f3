/*
 * Unchecked exception that can carry a CoreError. Only the CoreError constructor sets getError,
 * and the message constructors leave it null. That constructor takes its message from the error,
 * so a null error fails at once.
 */
package com.pelmeria.android.ifxcore;

public class CoreException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    private final CoreError _error;

    public CoreException(final String message)
    {
        super(message);
        _error = null;
    }

    public CoreException(final String message, final Throwable cause)
    {
        super(message, cause);
        _error = null;
    }

    public CoreException(final CoreError error)
    {
        super(error.getMessage());
        _error = error;
    }

    public CoreError getError()
    {
        return _error;
    }
}
