package com.pelmeria.android.ifxcore.jni;

/**
 * The device description handed to the core when the resource manager starts.
 */
@Proxy
public class JNIDevice extends JNIObject {
    /**
     * Wraps a native device made by withValues; not built from Java directly.
     */
    protected JNIDevice(long nativePointer) {
        super(nativePointer);
    }

    public static native JNIDevice withValues(String platform, String type, String manufacturer,
                                              String model, String osName, String osVersion,
                                              int osVersionNumber);
}
