/*
 * Exposes application info as a native-backed object whose version setter is implemented entirely
 * in native code.
 */
package com.pelmeria.android.ifxcore.jni;

/**
 * JNI implementation of {@link ApplicationInfo}
 */
public class JNIApplicationInfo extends JNIObject implements ApplicationInfo {
    protected JNIApplicationInfo(long nativePointer) {
        super(nativePointer);
    }

    @Override
    public native void setApplicationVersion(String version);
}
