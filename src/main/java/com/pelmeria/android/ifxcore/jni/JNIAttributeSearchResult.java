/*
 * Wraps a native search result handle and forwards each query to a native function along with the
 * stored handle. The handle is freed once, either by an explicit destroy call or when the object
 * is finalized.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;

@Deprecated
public class JNIAttributeSearchResult implements AttributeSearchResult {
    // region Setup

    public JNIAttributeSearchResult(long pointerToNative) {
        _peer = pointerToNative;
    }

    /**
     * Synchronized and zeroing the handle, so a second destroy or the later finalize skips the
     * native free.
     */
    public synchronized void destroy() {
        if (_peer != 0) {
            destroyNative(_peer);
            _peer = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    // endregion

    // region Native Functions

    private native void destroyNative(long nativePointer);
    private native int[] getAttributesNative(long nativePointer);
    private native int getExcessKeysNative(long nativePointer);
    private native int[] getKeysNative(long nativePointer);
    private native int getTotalMatchesNative(long nativePointer);
    private native AttributeValues getValuesNative(long nativePointer, int attributeId);

    // endregion

    // region AttributeSearchResult

    @Override
    public int[] getAttributes() {
        // After destroy, these getters pass 0 as the handle to the native side.
        return getAttributesNative(_peer);
    }

    @Override
    public int[] getKeys() {
        return getKeysNative(_peer);
    }

    @Override
    public int getExcessKeys() {
        return getExcessKeysNative(_peer);
    }

    @Override
    public int getTotalMatches() {
        return getTotalMatchesNative(_peer);
    }

    @Override
    public AttributeValues getValues(int attributeId) {
        // The attribute id selects which attribute's values the native side returns.
        return getValuesNative(_peer, attributeId);
    }

    // endregion

    // region Members

    private long _peer;

    // endregion
}
