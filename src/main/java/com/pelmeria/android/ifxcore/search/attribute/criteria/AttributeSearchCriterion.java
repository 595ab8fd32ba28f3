/*
 * Single-value criterion that compares one attribute against one int using a MatchType, reports
 * TYPE_SINGLE_VALUE, and exposes the match type as its enum ordinal.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

public class AttributeSearchCriterion extends SearchCriterion 
{
	private MatchType _matchType;
	private int _value;

	public AttributeSearchCriterion(int attributeId, MatchType matchType, int value) 
	{
		super(attributeId);

		_matchType = matchType;
		_value = value;
	}

	public MatchType getMatchType() 
	{
		return _matchType;
	}

	public int getMatchTypeInt() 
	{
		// The ordinal follows MatchType's declaration order, so reordering its constants changes
		// this number.
		return _matchType.ordinal();
	}

	public int getValue() 
	{
		return _value;
	}

	@Override
	public String toString() 
	{
		return "SearchCriterion [attributeId=" + getAttributeId() + ", matchType=" + _matchType + ", value=" + _value
				+ "]";
	}

	@Override
	public int getType() 
	{
		return TYPE_SINGLE_VALUE;
	}
}
