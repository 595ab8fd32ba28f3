package com.pelmeria.android.ifxcore;

/**
 * Phase of a running sync, as the core reports it; the native side sends the ordinal, so the
 * order of the constants is part of that contract.
 */
public enum SyncState {
    /** Created, not yet started. */
    PENDING,
    /** Sending local changes to the server. */
    UP,
    /** Receiving and storing the server's changes. */
    DOWN,
    /** Ended successfully. */
    FINISHED,
    /** Ended with an error; the handle's getError tells which. */
    FAILED,
    /** Cancelled before it ended. */
    CANCELLED;

    /**
     * An ordinal outside the constants gives null.
     */
    public static SyncState fromOrdinal(int ordinal) {
        SyncState[] values = values();
        // Null marks an ordinal without a constant; callers must check it, because switching on a
        // null enum throws NullPointerException.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }
}
