/*
 * Holds a native pointer and frees it through releaseOnce, which zeroes the pointer so repeat
 * calls do nothing until setPtr stores a new one.
 */
package com.pelmeria.android.ifxcore.jni;

class JNIObjectDeallocator {

    JNIObjectDeallocator(long ptr) {
        _ptr = ptr;
    }

    public void setPtr(long ptr) {
        this._ptr = ptr;
    }

    synchronized void releaseOnce() {
        if (_ptr != 0) {
            JNIObjectDeallocator.releaseObject(_ptr);
            _ptr = 0;
        }
    }

    private static native void releaseObject(long ptr);

    private long _ptr;
}
