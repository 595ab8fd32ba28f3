package com.pelmeria.android.ifxcore.serialization;

/**
 * Thrown when a resource cannot be mapped to or from its serialized form (unregistered class,
 * bad subtype id, unreadable field); stream failures stay IOExceptions.
 */
public class SerializationException extends Exception {
    private static final long serialVersionUID = 1L;

    public SerializationException(String message) {
        super(message);
    }

    /**
     * Wrapping with a cause keeps the underlying failure's stack trace.
     */
    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
