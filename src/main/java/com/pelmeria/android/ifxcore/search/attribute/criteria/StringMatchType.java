package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * How a string criterion compares an attribute's text with its value; the ordinal is passed on.
 */
public enum StringMatchType
{
	/** The text equals the value, ignoring case. */
	MATCH,
	/** Every word of the value starts a word of the text, ignoring case. */
	QUERY
}
