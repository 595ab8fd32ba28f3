/*
 * Empty interface with no methods; MultiAttributeComparator accepts one per attribute id.
 */
package com.pelmeria.android.ifxcore.search.comparators;

public interface SingleAttributeComparator {
}
