/*
 * Default text criterion strategy. It ignores the given search index ids and always targets
 * attribute 1024.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.component.search.attribute.model.factory.AttributeSearchCriterionFactory;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AttributeSearchTextSearchStrategy.class)
public class DefaultAttributeSearchTextSearchStrategy implements AttributeSearchTextSearchStrategy
{
	/**
	 * useNgramEncoding picks a string match criterion when true and a string query criterion when
	 * false. The search value is passed through unchanged.
	 */
	@Override
	public SearchCriterion buildCriterionForTextSearchValue(int[] searchIndexIds, String searchValue, boolean useNgramEncoding)
	{
		if (useNgramEncoding)
		{
			return AttributeSearchCriterionFactory.INSTANCE.searchCriterionStringMatch((short) 1024, searchValue);
		}
		else
		{
			return AttributeSearchCriterionFactory.INSTANCE.searchCriterionStringQuery((short) 1024, searchValue);
		}
	}
}
