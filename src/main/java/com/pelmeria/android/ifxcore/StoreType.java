package com.pelmeria.android.ifxcore;

/**
 * Kind of store a resource's instances are kept in; StorageDescriptor passes the ordinal on.
 */
public enum StoreType {
    /** Key-value store: one entry per instance key. */
    KV
}
