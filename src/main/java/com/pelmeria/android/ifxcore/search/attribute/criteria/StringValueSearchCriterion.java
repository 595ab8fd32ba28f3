/*
 * Holds a string criterion for one attribute: the text to compare and how to compare it. The match
 * type is also offered as its enum ordinal for callers that pass an int.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * Compares an attribute's text with a string using a StringMatchType.
 */
public class StringValueSearchCriterion extends SearchCriterion
{
	private String _value;
	private StringMatchType _matchType;

	public StringValueSearchCriterion(int attributeId, String value, StringMatchType matchType)
	{
		super(attributeId);

		_value = value;
		_matchType = matchType;
	}

	public String getValue()
	{
		return _value;
	}

	public StringMatchType getMatchType()
	{
		return _matchType;
	}

	public int getMatchTypeInt()
	{
		// The ordinal follows declaration order (MATCH 0, QUERY 1), so reordering the enum changes
		// the value passed on.
		return _matchType.ordinal();
	}

	@Override
	public int getType()
	{
		return TYPE_STRING_VALUE;
	}
}
