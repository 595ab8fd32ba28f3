package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * How a multi-value criterion compares an item's attribute values with its value set; the
 * ordinal is passed on.
 */
public enum SetMatchType
{
	/** The item has at least one of the values. */
	INTERSECTION
}
