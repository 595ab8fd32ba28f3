package com.pelmeria.android.ifxcore.jni;

/**
 * Crashes the process inside the native core, to test native crash reporting.
 */
public class JNICrashTrigger {
    /**
     * Does not return; the whole process dies, not just the calling thread.
     */
    public static native void crash();
}
