/*
 * Native-backed attribute values that add nothing beyond the shared native queries.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.jni.Proxy;

@Proxy
public class JNIStringAttributeValues extends JNIAttributeValues {
    protected JNIStringAttributeValues(long nativeRef) {
        super(nativeRef);
    }
}
