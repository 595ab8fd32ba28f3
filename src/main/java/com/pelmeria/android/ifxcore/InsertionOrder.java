package com.pelmeria.android.ifxcore;

/**
 * Order in which a resource's model list keeps its models.
 */
public enum InsertionOrder {
    /** The order in which the instances were loaded. */
    NONE,
    /** Newest first: loaded lists are reversed and added models go to the front. */
    DESCENDING
}
