/*
 * Java side of a set of integer ranges held by a native peer. Range bounds and overlap counts
 * arrive as flat int arrays of pairs; forEachRange, forEachRangeBounds and toString read those
 * pairs directly. merge and the overlap queries call native code through the peer handle, and
 * finalize releases the peer when it is nonzero. A peer of 0 means there is no native side: merge
 * then throws, while the overlap queries pass 0 to native code unchecked.
 */
package com.pelmeria.android.ifxcore.search.attribute.ranges;

/**
 * Represents a list of ordered, non-unique value ranges.
 */
public class IntRanges {

    public interface RangeVisitor {
        void visit(int firstValue, int lastValue);
    }

    public interface RangeBoundsVisitor {
        void visit(int overlap, int value);
    }

    private long _peer;
    private int _minValue;
    private int _maxValue;
    private int _maxOverlap;
    /**
     * Flat pairs laid out as first0, last0, first1, last1 and so on; _rangeCount is half the
     * length.
     */
    private int[] _ranges;
    /**
     * Flat pairs of an overlap count followed by its upper value.
     */
    private int[] _overlapCounts;
    private int _rangeCount;

    public IntRanges(long peer, int minValue, int maxValue, int maxOverlap, int[] ranges,
            int[] overlapCounts) {
        _peer = peer;
        _minValue = minValue;
        _maxValue = maxValue;
        _maxOverlap = maxOverlap;
        _ranges = ranges;
        _overlapCounts = overlapCounts;
        _rangeCount = ranges.length / 2;
    }

    @Override
    protected void finalize() throws Throwable {
        if (_peer != 0)
            destroyNative(_peer);
        super.finalize();
    }

    public int getRangeCount() {
        return _rangeCount;
    }

    public int getMinValue() {
        return _minValue;
    }

    public int getMaxValue() {
        return _maxValue;
    }

    public int getMaxOverlap() {
        return _maxOverlap;
    }

    public IntRanges merge() {
        if (_peer == 0)
            throw new IllegalStateException("no native peer available");
        return mergeNative(_peer);
    }

    public void forEachRange(RangeVisitor rangeVisitor) {
        for (int i = 0, l = _ranges.length; i < l; i += 2) {
            rangeVisitor.visit(_ranges[i], _ranges[i + 1]);
        }
    }

    /**
     * When a pair's upper value drops below the previous one, its count is reduced by one and
     * reported with the previous upper value. It is skipped if that reduced count equals the
     * previous count. Trace for (1,10),(3,5): the first pair visits (1,10); 5 < 10 gives count 2,
     * which differs from 1, so it visits (2,10). For (2,20),(3,15), the second pair reduces to 2,
     * equal to 2, and nothing is visited.
     */
    public void forEachRangeBounds(RangeBoundsVisitor rangeBoundsVisitor) {

        int previousValue = Integer.MAX_VALUE;
        int previousMax = 0;

        for (int i = 0, l = _overlapCounts.length; i < l; i += 2) {

            int overlapCount = _overlapCounts[i];
            int upperValue = _overlapCounts[i + 1];

            if (upperValue < previousMax) {
                if (--overlapCount != previousValue)
                    rangeBoundsVisitor.visit(overlapCount, previousMax);
            } else {
                rangeBoundsVisitor.visit(overlapCount, upperValue);
            }
            previousValue = overlapCount;
            previousMax = upperValue;
        }
    }

    /**
     * Returns the backing array itself, so changes made by the caller also change this object.
     */
    public int[] getOverlapCounts() {
        return _overlapCounts;
    }

    public int[] getOverlapCounts(int[] ids) {
        return overlapCountsMatching(_peer, ids);
    }

    public int getOverlapCount(int id) {
        return overlapCount(_peer, id);
    }

    /**
     * Output looks like "IntRanges [ranges=[1...5, 8...9], overlapCounts=[1:5, 2:9]]".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("IntRanges [ranges=[");
        for (int i = 0; i < _ranges.length; i += 2) {
            int r1 = _ranges[i];
            int r2 = _ranges[i + 1];
            builder.append(r1);
            builder.append("...");
            builder.append(r2);
            if (i < _ranges.length - 2)
                builder.append(", ");
        }
        builder.append("], ");
        builder.append("overlapCounts=[");
        for (int i = 0; i < _overlapCounts.length; i += 2) {
            int r1 = _overlapCounts[i];
            int r2 = _overlapCounts[i + 1];
            builder.append(r1);
            builder.append(":");
            builder.append(r2);
            if (i < _overlapCounts.length - 2)
                builder.append(", ");
        }
        builder.append("]]");
        return builder.toString();
    }

    private native void destroyNative(long peer);

    private native IntRanges mergeNative(long peer);

    private native int overlapCount(long peer, int id);

    private native int[] overlapCountsMatching(long peer, int[] ids);

}
