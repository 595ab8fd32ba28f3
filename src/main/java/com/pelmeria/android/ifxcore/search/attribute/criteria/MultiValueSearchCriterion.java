/*
 * Pairs an attribute id with a set match type and a value set. getType reports TYPE_MULTI_VALUE,
 * which tells it apart from other criterion kinds.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

/**
 * Compares one attribute against a set of values using a SetMatchType.
 */
public class MultiValueSearchCriterion extends SearchCriterion
{
	private SetMatchType _matchType;
	private AttributeValues _values;

	public MultiValueSearchCriterion(int attributeId, SetMatchType matchType, AttributeValues values)
	{
		super(attributeId);

		_matchType = matchType;
		_values = values;
	}

	public SetMatchType getMatchType()
	{
		return _matchType;
	}

	public int getMatchTypeInt()
	{
		// Ordinal form of the match type for passing on. It throws NullPointerException if the
		// criterion was built with a null match type.
		return _matchType.ordinal();
	}

	public AttributeValues getValues()
	{
		return _values;
	}

	@Override
	public int getType()
	{
		return TYPE_MULTI_VALUE;
	}
}
