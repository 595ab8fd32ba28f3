package com.pelmeria.android.ifxcore;

/**
 * How the key of a linked resource (also-update, fallback) is derived from an instance's key;
 * Resource passes the ordinal on.
 */
public enum KeyDerivationMode {
    /** The linked instance has the same key. */
    SAME_KEY
}
