package com.pelmeria.android.ifxcore.serialization;

/**
 * The version written before a resource's fields differs from the version its class declares.
 */
public class SerializationVersionException extends SerializationException {
    private static final long serialVersionUID = 1L;

    /**
     * The message names both versions so that a mismatch in stored data can be traced.
     */
    public SerializationVersionException(Class<?> clazz, int expectedVersion, int readVersion) {
        super("Version mismatch for class " + clazz.getName() + ": expected " + expectedVersion + ", read " + readVersion);
    }
}
