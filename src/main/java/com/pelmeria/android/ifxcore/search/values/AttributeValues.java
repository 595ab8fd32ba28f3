/*
 * Int attribute values queried by count, array form, membership and unspecified presence, plus an
 * IndexSearch accessor.
 */
package com.pelmeria.android.ifxcore.search.values;

import com.pelmeria.android.ifxcore.search.IndexSearch;

public interface AttributeValues {
    public int valueCount();
    public int[] toArray();
    public boolean hasValue(int value);
    public boolean hasUnspecified();
    public IndexSearch sourceSearch();
}
