/*
 * A native reader created around a Java ResourceReader through createWithManagedReader, reusing
 * all of JNIReader's reading methods.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;

@Proxy
public class JNIReaderWrapper extends JNIReader {
    protected JNIReaderWrapper(long nativePointer) { super(nativePointer); }
    public static native JNIReaderWrapper createWithManagedReader(ResourceReader reader);
}
