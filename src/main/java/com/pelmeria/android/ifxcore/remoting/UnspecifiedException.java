package com.pelmeria.android.ifxcore.remoting;

/**
 * Wraps a checked exception of a remote call that the called method does not declare.
 */
public class UnspecifiedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so it passes through the called method's signature; getCause holds the original
     * exception.
     */
    public UnspecifiedException(Throwable cause) {
        super(cause);
    }
}
