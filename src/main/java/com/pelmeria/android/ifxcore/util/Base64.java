package com.pelmeria.android.ifxcore.util;

/**
 * Base64 text of identifiers; the flags are those of android.util.Base64 (2 = no line wraps).
 */
public class Base64 {
    public static String encodeToString(byte[] input, int flags) {
        // Passes the flags through unchanged, so flag values and output are those of
        // android.util.Base64.
        return android.util.Base64.encodeToString(input, flags);
    }
}
