/*
 * Contract whose only method returns attribute ids as a short array.
 */
package com.pelmeria.android.ifxcore.search.comparators;

public interface AttributeComparator  {
    short[] sortedAttributeIds();
}
