/*
 * Collects search criteria for a query through chained calls. Attributes become either value-set
 * intersection criteria or numeric range criteria via the shared AttributeSearchCriterionFactory.
 * Free text becomes a criterion built by the supplied text search strategy against this builder's
 * search index id. Calls append in order, and build hands back the accumulated list.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelmeria.android.component.search.attribute.model.factory.AttributeSearchCriterionFactory;
import com.pelmeria.android.ifxcore.jni.search.values.JNISetAttributeValues;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;

import java.util.ArrayList;
import java.util.List;

public class AttributeSearchCriteriaBuilder
{
	/**
	 * Accumulates criteria in the order the builder methods are called, and build returns this
	 * same list.
	 */
	private List<SearchCriterion>                   _searchCriteria;
	private final int                               _searchIndexId;


	public AttributeSearchCriteriaBuilder(int searchIndexId)
	{
		_searchCriteria = new ArrayList<>();
		_searchIndexId = searchIndexId;
	}


	/**
	 * A null criterion is skipped silently, and the builder is returned either way for chaining.
	 */
	public AttributeSearchCriteriaBuilder addIfNotNull(SearchCriterion criteria)
	{
		if (criteria != null)
		{
			_searchCriteria.add(criteria);
		}
		return this;
	}


	/**
	 * NumericAttribute is tested first, so a numeric attribute never falls into the
	 * ValuesAttribute branch. A numeric attribute in list mode is treated like a values attribute.
	 * Otherwise its selected range is used.
	 */
	public AttributeSearchCriteriaBuilder attribute(Attribute attribute)
	{
		if (attribute instanceof NumericAttribute)
		{
			NumericAttribute numericAttribute = (NumericAttribute)attribute;
			if (numericAttribute.isListMode())
			{
				AttributeValues valueIds = getValueIds(numericAttribute.getSelectedValues());
				if (valueIds != null)
				{
					SearchCriterion criterion = createCriterion(attribute, valueIds);
					_searchCriteria.add(criterion);
				}
			}
			else
			{
				// Range bounds are converted with toRawValue before reaching the factory. When
				// there is no selected range, no criterion is added.
				NumericRange selectedRange = numericAttribute.getSelectedRange();
				if (selectedRange != null)
				{
					int             from = numericAttribute.toRawValue(selectedRange.getFrom());
					int             to = numericAttribute.toRawValue(selectedRange.getTo());
					SearchCriterion criterion = createRangeCriterion(numericAttribute, from, to);
					_searchCriteria.add(criterion);
				}
			}
		}
		else if (attribute instanceof ValuesAttribute)
		{
			ValuesAttribute    valuesAttribute = (ValuesAttribute)attribute;
			List<Value>        selectedValues = valuesAttribute.getSelectedValues();
			AttributeValues    valueIds = getValueIds(selectedValues);
			if (valueIds != null)
			{
				SearchCriterion criterion = createCriterion(attribute, valueIds);
				_searchCriteria.add(criterion);
			}
		}
		else
		{
			// Any other attribute type is only logged and contributes no criterion.
			Log.e("IFXShop", "Invalid attribute: " + attribute.getClass().getName());
		}

		return this;
	}


	/**
	 * Returns the internal list itself, so criteria added later through this builder also appear
	 * in a list already returned.
	 */
	public List<SearchCriterion> build()
	{
		return _searchCriteria;
	}


	public AttributeSearchCriteriaBuilder searchMatch(String searchText, AttributeSearchTextSearchStrategy searchStrategy)
	{
		return searchText(searchText, searchStrategy, true);
	}


	public AttributeSearchCriteriaBuilder searchQuery(String searchText, AttributeSearchTextSearchStrategy searchStrategy)
	{
		return searchText(searchText, searchStrategy, false);
	}


	/**
	 * Null or empty text adds nothing. When match is set, the text is wrapped in pipe characters,
	 * so "abc" becomes "|abc|". The strategy is always called with useNgramEncoding false.
	 */
	public AttributeSearchCriteriaBuilder searchText(String searchText, AttributeSearchTextSearchStrategy searchStrategy, boolean match)
	{
		if (!TextUtils.isEmpty(searchText))
		{
			String searchValue = match ? "|" + searchText + "|" : searchText;
			SearchCriterion criterion = searchStrategy.buildCriterionForTextSearchValue(new int[] { _searchIndexId }, searchValue, false);
			_searchCriteria.add(criterion);
		}
		return this;
	}


	private SearchCriterion createCriterion(Attribute attribute, AttributeValues valueIds)
	{
		return AttributeSearchCriterionFactory.INSTANCE.searchCriterionIntersects(attribute.getAttributeId(), valueIds);
	}


	private SearchCriterion createRangeCriterion(NumericAttribute attribute, int from, int to)
	{
		return AttributeSearchCriterionFactory.INSTANCE.searchCriterionRange(attribute.getAttributeId(), from, to, true);
	}


	/**
	 * Copies each value's id in list order, so values with ids 3 and 7 give {3, 7}. A null list
	 * yields null and no criterion. An empty list still yields a set with no values, and the
	 * caller adds a criterion for it.
	 */
	private AttributeValues getValueIds(List<Value> selectedValues)
	{
		JNISetAttributeValues valueIds;
		if (selectedValues != null)
		{
			int[] values = new int[selectedValues.size()];
			int index = 0;
			for (Value value : selectedValues)
			{
				values[index++] = value.getValueId();
			}
			valueIds = JNISetAttributeValues.createWithValues(values);
		}
		else
		{
			valueIds = null;
		}
		return valueIds;
	}
}
