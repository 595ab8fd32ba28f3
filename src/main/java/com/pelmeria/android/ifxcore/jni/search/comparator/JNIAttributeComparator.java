/*
 * Exposes a native comparator through AttributeComparator. Each call to sortedAttributeIds reads
 * the ids from native code, and nothing is cached on the Java side.
 */
package com.pelmeria.android.ifxcore.jni.search.comparator;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator;

@Proxy
public class JNIAttributeComparator extends JNIObject implements AttributeComparator {

    protected JNIAttributeComparator(long ptr) {
        super(ptr);
    }

    @Override
    public native short[] sortedAttributeIds();

}
