/*
 * Java-side proxy for a native attribute-value collection. The constructor passes the native
 * reference to JNIObject, and native code answers every AttributeValues query: source search,
 * count, array copy, membership and the unspecified flag.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.IndexSearch;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;

@Proxy
public class JNIAttributeValues extends JNIObject implements AttributeValues {

    protected JNIAttributeValues(long nativeRef) {
        super(nativeRef);
    }

    @Override
    public native IndexSearch sourceSearch();
    @Override
    public native int valueCount();
    @Override
    public native int[] toArray();
    @Override
    public native boolean hasValue(int value);
    @Override
    public native boolean hasUnspecified();
}
