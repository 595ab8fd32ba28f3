/*
 * Turns a text search value into a SearchCriterion. The implementation is chosen through the
 * component factory.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AttributeSearchTextSearchStrategy
{
	SearchCriterion buildCriterionForTextSearchValue(int[] searchIndexIds, String searchValue, boolean useNgramEncoding);
}
