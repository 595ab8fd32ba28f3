package com.pelmeria.android.ifxcore;

/**
 * State of a domain's synced data (see SyncInfo); the native side sends the ordinal.
 */
public enum SyncDataState {
    /** The domain was never synced successfully. */
    NONE,
    /** The last sync succeeded and the data is complete. */
    OK,
    /** The last sync failed or was cancelled, so the data may be incomplete. */
    INCOMPLETE;

    /**
     * An ordinal outside the constants gives null.
     */
    public static SyncDataState fromOrdinal(int ordinal) {
        SyncDataState[] values = values();
        // Gives null rather than throwing, so check for null before switching on the result, since
        // a switch on null throws.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }
}
