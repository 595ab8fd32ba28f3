package com.pelmeria.android.ifxcore;

/**
 * Whether an instance is held in storage (see ResourceState); the native side sends the ordinal.
 */
public enum ResourceAvailability {
    /**
     * The native side's ordinal maps by position, so NOT_AVAILABLE must stay first and AVAILABLE
     * second.
     */
    NOT_AVAILABLE,
    AVAILABLE;

    /**
     * An ordinal outside the constants gives null.
     */
    public static ResourceAvailability fromOrdinal(int ordinal) {
        ResourceAvailability[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }
}
