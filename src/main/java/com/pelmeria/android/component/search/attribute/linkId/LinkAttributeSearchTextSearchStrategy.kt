/*
 * Builds the search criterion on attribute 1025 from the query text, the same attribute the sort
 * strategy orders by.
 */
package com.pelmeria.android.component.search.attribute.linkId

import com.pelmeria.android.component.search.attribute.model.AttributeSearchTextSearchStrategy
import com.pelmeria.android.component.search.attribute.model.factory.AttributeSearchCriterionFactory
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion

class LinkAttributeSearchTextSearchStrategy : AttributeSearchTextSearchStrategy {

    override fun buildCriterionForTextSearchValue(
        indexIds: IntArray?,
        query: String,
        match: Boolean
    ): SearchCriterion {

        // A match value of true gives a string-match criterion and false gives a string-query
        // criterion; indexIds is not used.
        return if (match) {
            AttributeSearchCriterionFactory.searchCriterionStringMatch(
                1025,
                query
            )
        } else {
            AttributeSearchCriterionFactory.searchCriterionStringQuery(
                1025,
                query
            )
        }

    }

}
