package com.pelmeria.android.ifxcore.search;

import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;

/** 
 * A query definition that can be supplied to a search, which fills in
 * the collected keys and values.
 */
public interface AttributeSearch extends IndexSearch
{

	/** Sets whether or not the search should count
	 * the actual number of occurrences.
	 */
	public void setCountOccurrences(boolean counted);
	
	
	/**
	 * Sets the number of "top attributes" to collect from
	 * the resulting searched resources.
	 */
	public void collectTopNAttributeValues(short count);

	/**
	 * Sets the number of "top attributes" to collect from
	 * the resulting searched resources, excluding the given attributes.
	 */
	public void collectTopNAttributeValues(short count, short[] attributesToIgnore);
	
		
	/**
	 * Gets the IDs of the indexes being searched.
	 */
	public int[] getIndexIds();
	

	/**
	 * Collects the values found in the resulting
	 * matching resources for the given attribute.
	 */
	public AttributeValues collectAttributeValues(short attributeId);

	/**
	 * Collects all of the keys in the search results.
	 */
	public KeyAttributeValues collectKeys();

	/**
	 * Collects up to the limit number of keys in the search results.
	 */
	public KeyAttributeValues collectKeysWithLimit(int maxToReturn);

	/**
	 * Collects up to the limit number of keys in the search results,
	 * sorted with the given comparator.
	 */
	public KeyAttributeValues collectKeysWithLimit(int limit, AttributeComparator comparator);
	
	
	/** Gets the keys collected by the search */
	public KeyAttributeValues collectedKeys();

	/**
	 * Gets the attributes that were or will be collected during the search.
	 *
	 * @return An array of attribute IDs collected during the search.
	 */
	public short[] collectedAttributes();

	/** Gets the collected values for an attribute that were or will be collected */
	public AttributeValues collectedValuesForAttribute(short attributeId);
	
	
	/** 
	 * Once done, returns the number of matches in the search
	 * space, including excess keys.
	 */
	public int totalMatches();

	/**
	 * Tells the number of matching keys in excess of the ones this search
	 * returned.
	 */
	public int excessKeys();

	/**
	 * Adds a SearchCriterion for what to search for in the
	 * data found in the searched indexes.
 	 */
	public void addCriterion(SearchCriterion criterion);
	
}
