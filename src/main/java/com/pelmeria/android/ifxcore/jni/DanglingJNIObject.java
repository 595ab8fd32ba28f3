package com.pelmeria.android.ifxcore.jni;

/**
 * A JNI object that is not accessible.
 */
abstract class DanglingJNIObject extends JNIObject {
    /**
     * Builds an object with a zero pointer, so no native retain is made.
     */
    @Deprecated
    protected DanglingJNIObject() {
        super(0);
    }

    public DanglingJNIObject(long nativePointer) {
        super(nativePointer);
    }
}
