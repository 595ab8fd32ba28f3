/*
 * Native-backed value set that, besides the shared attribute queries, reports as a short how often
 * a given value occurs, or how often the unspecified value occurs.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.values.OccurrenceCountedSetAttributeValues;

@Proxy
public class JNIOccurrenceCountedSetAttributeValues extends JNIAttributeValues implements OccurrenceCountedSetAttributeValues {

    protected JNIOccurrenceCountedSetAttributeValues(long nativeRef) {
        super(nativeRef);
    }

    @Override
    public native short getOccurrenceCountForValue(int v);
    @Override
    public native short getOccurrenceCountForUnspecified();
}
