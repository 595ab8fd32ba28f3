/*
 * Native-backed range values. Native code returns the ranges as an Int32Ranges object, and it
 * computes the per-value and unspecified occurrence counts, which come back as shorts.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.jni.collections.Int32Ranges;
import com.pelmeria.android.ifxcore.search.values.RangeAttributeValues;

@Proxy
public class JNIRangeAttributeValues extends JNIAttributeValues implements RangeAttributeValues {

    protected JNIRangeAttributeValues(long nativeRef) {
        super(nativeRef);
    }

    @Override
    public native Int32Ranges getRanges();
    @Override
    public native short getOccurrenceCountForValue(int value);
    @Override
    public native short getOccurrenceCountForUnspecified();
}
