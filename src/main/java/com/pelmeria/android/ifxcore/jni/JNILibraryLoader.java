package com.pelmeria.android.ifxcore.jni;

import android.content.Context;

/**
 * Loads the native core library once per process; every JNI class needs it loaded first.
 */
public class JNILibraryLoader {
    private static boolean _loaded;

    public static synchronized void loadNativeLibrary(Context context) {
        // Set only after loadLibrary returns, so a failed load is tried again on the next call.
        if (!_loaded) {
            System.loadLibrary("ifxcore");
            _loaded = true;
        }
    }
}
