/*
 * Empty interface with no methods; implementers gain only the type itself.
 */
package com.pelmeria.android.ifxcore.search.comparators;

public interface AttributeStringMatchComparator {
}
