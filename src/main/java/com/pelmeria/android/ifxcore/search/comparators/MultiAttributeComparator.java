/*
 * Adds registering attribute ids, each with a reversed flag or its own SingleAttributeComparator.
 */
package com.pelmeria.android.ifxcore.search.comparators;

public interface MultiAttributeComparator extends AttributeComparator  {
    void addAttribute(short attributeId, boolean reversed);
    void addAttributeWithComparator(short attributeId, SingleAttributeComparator comparator);
}
