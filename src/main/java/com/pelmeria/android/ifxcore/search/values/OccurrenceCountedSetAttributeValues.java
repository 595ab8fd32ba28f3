/*
 * AttributeValues adding short occurrence counts per value and for the unspecified case.
 */
package com.pelmeria.android.ifxcore.search.values;

public interface OccurrenceCountedSetAttributeValues extends AttributeValues {
    public short getOccurrenceCountForValue(int value);
    public short getOccurrenceCountForUnspecified();
}
