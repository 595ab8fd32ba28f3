/*
 * Describes how attribute search results are sorted: one attribute id, a direction, and an
 * optional comparator driven by search text.
 */
package com.pelmeria.android.component.search.attribute.model.sort

import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator

interface AttributeSearchSortStrategy {

    val attributeId: Short
    fun sortAscending(): Boolean
    fun attributeSortForTextSearchValue(textSearchValue: String?): AttributeComparator?

}
