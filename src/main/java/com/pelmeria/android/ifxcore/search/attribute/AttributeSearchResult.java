package com.pelmeria.android.ifxcore.search.attribute;

import com.pelmeria.android.ifxcore.search.values.AttributeValues;

/**
 * The result of an attribute search.
 */
public interface AttributeSearchResult
{
	/**
	 * Gets the collected list of keys of the subjects in the
	 * domain of the search that matched the criteria.
	 */
	public int[] getKeys();

	/**
	 * Gets the collected values for an attributeId.
	 * @param attributeId The attribute ID for which to get values, if any.
	 * @return The values collected for the attribute.
	 */
	public AttributeValues getValues(int attributeId);

	/**
	 * Gets the list of AttributeIds that values were collected for.
	 */
	public int[] getAttributes();

	/** Gets the total number of matches in the searched domain */
	public int getTotalMatches();

	/**
	 * Once the search is done, this provides the number of excess keys, i.e. keys that matched but
	 * which weren't collected per limits.
	 */
	public int getExcessKeys();

}
