/*
 * Native-backed key value set that adds to the common attribute proxy a native factory, which
 * builds an instance from an int array, and a native addKey mutator.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;

@Proxy
public class JNIKeyAttributeValues extends JNIAttributeValues implements KeyAttributeValues {

    protected JNIKeyAttributeValues(long nativeRef) {
        super(nativeRef);
    }

    public static native JNIKeyAttributeValues createWithArray(int[] values);

    @Override
    public native void addKey(int value);
}
