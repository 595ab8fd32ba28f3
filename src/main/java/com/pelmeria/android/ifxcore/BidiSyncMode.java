package com.pelmeria.android.ifxcore;

/**
 * Whether a resource's local changes are sent up in a sync; Resource passes the ordinal on.
 */
public enum BidiSyncMode {
    /** Instances only come down from the server. */
    DISABLED,
    /** Instances changed locally are sent up, then the sync strategy settles conflicts. */
    WHEN_MODIFIED
}
