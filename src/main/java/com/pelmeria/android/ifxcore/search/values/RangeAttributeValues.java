/*
 * AttributeValues that exposes an Int32Ranges and also reports short occurrence counts per value
 * and for unspecified.
 */
package com.pelmeria.android.ifxcore.search.values;

import com.pelmeria.android.ifxcore.jni.collections.Int32Ranges;

public interface RangeAttributeValues extends AttributeValues {
    public Int32Ranges getRanges();
    public short getOccurrenceCountForValue(int value);
    public short getOccurrenceCountForUnspecified();
}
