package com.pelmeria.android.ifxcore.jni;

/**
 * Codes of the core's "URL" error domain (network failures below HTTP).
 */
public enum URLError {
    Unknown(-1),
    Cancelled(-999),
    TimedOut(-1001),
    CannotConnectToHost(-1004),
    BadServerResponse(-1011),
    CannotDecodeContentData(-1016);

    private final int _code;

    URLError(int code) {
        _code = code;
    }

    public int getCode() {
        return _code;
    }

    /**
     * Codes without a constant of their own give Unknown.
     */
    public static URLError fromCode(int code) {
        // Linear search; a code with no constant maps to Unknown, so callers cannot tell an
        // unmatched code from -1.
        for (URLError error : values()) {
            if (error._code == code) {
                return error;
            }
        }
        return Unknown;
    }
}
