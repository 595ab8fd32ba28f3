package com.pelmeria.android.ifxcore.jni.collections;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;

import java.util.LinkedHashMap;

/**
 * Java view of native int ranges; every query below is answered by native code for the object at
 * ptr.
 */
@Proxy
public class Int32Ranges extends JNIObject {

    public Int32Ranges(long ptr) {
        super(ptr);
    }

    public native int getRangeCount();

    public native int getMinValue();

    public native int getMaxValue();

    /**
     * For each valid integer in the whole range, maps it onto the number of times
     * it occurs in the ranges.
     */
    public native LinkedHashMap<Integer, Integer> getOverlapCounts();

    /**
     * The number of overlapping ranges that overlap some value in a single range.
     */
    public native int getMaxOverlap();

    /**
     * Returns the number of overlaps for the value.
     * For example, if the a table (call it t) contains entries [[30,90],[70,90],[90,135]] and v=90, then
     * v counts as overlapping with the first and second entries, but not the third.
     * So we would return 2.
     */
    public native int getOverlapCountForValue(int value);

    /**
     * Converts the ranges in the collection into a set of non-overlapping ranges.
     * This has the effect of decreasing the total number of ranges in the collection.
     */
    public native Int32Ranges mergedRanges(int minValue, int maxValue, boolean includesTruncatedMatches);

    public native Int32Ranges mergedRanges();

    /**
     * A LinkedHashMap, so iteration follows the order in which native code inserted the entries.
     */
    public native LinkedHashMap<Integer, Integer> getRanges();


    /**
     * Varargs, so a call with no values passes an empty array to native code.
     */
    public native int[] getOverlapCountsMatching(int... values);
}
