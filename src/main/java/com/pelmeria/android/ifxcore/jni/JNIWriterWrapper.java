/*
 * Writer proxy, registered as "ifx::WriterWrapper", whose static native factory wraps a managed
 * ResourceWriter for native code.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

@Proxy
public class JNIWriterWrapper extends JNIWriter {

    protected JNIWriterWrapper(long handle)
    {
        super(handle);
    }

    public static native JNIWriterWrapper createWithManagedWriter(ResourceWriter writer);
}
