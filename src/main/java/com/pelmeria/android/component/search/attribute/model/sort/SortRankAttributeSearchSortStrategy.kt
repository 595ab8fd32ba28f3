/*
 * Article sort strategy that sorts ascending on attribute 4096 and never supplies a text
 * comparator, whatever the search text.
 */
package com.pelmeria.android.component.search.attribute.model.sort

import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator

class SortRankAttributeSearchSortStrategy : ArticleAttributeSearchSortStrategy {

    override val attributeId: Short = 4096

    override fun sortAscending() = true

    override fun attributeSortForTextSearchValue(textSearchValue: String?): AttributeComparator? = null

}
