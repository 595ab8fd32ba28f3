/*
 * Mutable numeric interval whose two ends are both inclusive, compared by value.
 */
package com.pelmeria.android.component.search.attribute.model;

import java.util.Objects;

public class NumericRange {
    private long _from;
    private long _to;

    public NumericRange(long from, long to) {
        _from = from;
        _to = to;
    }

    /**
     * Inclusive at both ends: the range 2..5 contains both 2 and 5.
     */
    public boolean contains(long l) {
        return (l >= _from && l <= _to);
    }

    public long getFrom() {
        return _from;
    }

    public long getTo() {
        return _to;
    }

    public void setFrom(long from) {
        _from = from;
    }

    public void setTo(long to) {
        _to = to;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when both ends match, so two separately built ranges with the same ends compare
        // equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NumericRange that = (NumericRange) o;

        if (_from != that._from) return false;
        return _to == that._to;

    }

    @Override
    public int hashCode() {
        return Objects.hash(_from, _to);
    }

    @Override
    public String toString() {
        return _from + " - " + _to;
    }
}
