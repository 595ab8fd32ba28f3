package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * How an AttributeSearchCriterion compares the attribute with its value; the ordinal is passed
 * on.
 */
public enum MatchType
{
	/** The attribute has the value. */
	EQUAL
}
