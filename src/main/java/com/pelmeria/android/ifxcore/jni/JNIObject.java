package com.pelmeria.android.ifxcore.jni;

/**
 * Represents a proxy to an object managed in core memory using the JNI proxy pattern.
 * Most functionality of this class is delegated out to helper classes.
 */
public class JNIObject implements AutoCloseable {
    /**
     * @param nativePointer A pointer to a core object
     */
    protected JNIObject(long nativePointer) {
        // A zero pointer is not retained, and the deallocator later ignores it.
        _peer = nativePointer;
        if (_peer != 0) {
            retain();
        }
        _deallocator = new JNIObjectDeallocator(_peer);
        // Every proxy is registered, so the pool can release it when collected or on closeAll.
        _globalPool.add(this);
    }

    public static void closeAllProxies() {
        _globalPool.closeAll();
    }

    public static int checkMemory() { return checkMemoryNative(); }

    private static native int checkMemoryNative();

    // region Closeable

    @Override
    public void close() {
        // Releases the native object once; further calls and later cleanup do nothing.
        _deallocator.releaseOnce();
    }

    // endregion

    // region Setup

    /**
     * Compare JNI objects by native pointer first then fall back to native equals.
     * @param obj The object to compare to.
     * @return Whether the objects are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JNIObject)) {
            return false;
        }

        JNIObject jniObj = (JNIObject)obj;

        boolean result;
        // The same pointer means the same object; only different pointers need the native
        // comparison.
        result = _peer == jniObj._peer;
        if (result == false) {
            result = jniEquals(jniObj);
        }
        return result;
    }

    /**
     * String representation calls native description().
     * @return A description of this object.
     */
    @Override
    public String toString() {
        // A zero peer is never sent to native code.
        if(_peer != 0) {
            return description();
        } else {
            return "peerless";
        }
    }

    // endregion

    // region Helpers

    JNIObjectDeallocator getDeallocator() {
        return _deallocator;
    }

    protected long getPeer() {
        return _peer;
    }

    /**
     * Releases the current peer first and then switches to the new one. A zero newPeer leaves
     * _peer unchanged even though its release has already happened.
     */
    protected void setPeer(long newPeer, boolean retainNewPeer) {
        if(_peer != 0) {
            _deallocator.releaseOnce();
        }
        if (newPeer != 0) {
            _deallocator.setPtr(newPeer);
            _peer = newPeer;
            if (retainNewPeer) {
                retain();
            }
        }
    }

    // endregion

    // region Native Methods

    protected native void release();

    protected native void retain();

    protected native String description();

    protected native boolean jniEquals(JNIObject obj);

    @Override
    public native int hashCode();

    // endregion

    // region Members

    private static JNIObjectPool _globalPool = new JNIObjectPool();
    private final JNIObjectDeallocator _deallocator;
    private long _peer;

    // endregion
}
