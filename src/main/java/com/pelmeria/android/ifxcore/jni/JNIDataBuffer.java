package com.pelmeria.android.ifxcore.jni;

/**
 * A native byte buffer: what is written through getWriter can be read back through getReader,
 * which is how instances are deep-copied.
 */
public class JNIDataBuffer extends JNIObject {
    public JNIDataBuffer() {
        // Owns the new native buffer until destroy releases it.
        super(createNative());
    }

    private static native long createNative();

    public native JNIWriter getWriter();

    public native JNIReader getReader();

    /**
     * Releases the native buffer; readers and writers taken from it must not be used afterwards.
     */
    public void destroy() {
        // Same as close; the buffer itself must not be used afterwards either.
        close();
    }
}
