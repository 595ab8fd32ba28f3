/*
 * Mutable description of one search over an index. It holds a list of criteria plus settings for
 * what to gather from the matches: occurrence counts, the top N attribute values, values of chosen
 * attributes, and keys with an optional limit and sort. Setters store values as given, and getters
 * return the held list and arrays without copying. The exceptions are getCriteriaArray and
 * getCollectAttributeValuesArray, which build new arrays. Setting any key limit also turns key
 * collection on, and toString prints every setting.
 */
package com.pelmeria.android.ifxcore.search.attribute;

import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttributeSearchQuery 
{
	private int _indexId;
	private List<SearchCriterion> _criteria;

	private boolean _countOccurrences;
	private int _collectTopNAttributeValues;
	/**
	 * Stays null until the two-argument top-N setter runs; toString then prints "null".
	 */
	private int[] _ignoredTopNAttributeIds;
	private List<Integer> _collectAttributeValues;
	private boolean _collectKeys;
	private int _collectKeysLimit;
	/**
	 * Stays -1 until a sorting setCollectKeys overload sets it; setCollectKeysLimit alone leaves
	 * it unchanged.
	 */
	private int _collectKeysSortAttributeId = -1;
	private boolean _collectKeysSortAscending;
	private String _collectKeysSortPrefix;
	private int[] _keysIn;


	public AttributeSearchQuery(int indexId) 
	{
		_indexId = indexId;
		// Both lists start empty so adds need no null check, while _keysIn and
		// _ignoredTopNAttributeIds start null.
		_criteria = new ArrayList<>();
		_collectAttributeValues = new ArrayList<>();
	}

	@Override
	public String toString() 
	{
		StringBuilder builder = new StringBuilder();
		builder.append("AttributeSearchQuery [indexId=");
		builder.append(_indexId);
		builder.append(", countOccurrences=");
		builder.append(_countOccurrences);
		builder.append(", collectTopNAttributeValues=");
		builder.append(_collectTopNAttributeValues);
		builder.append(", collectAttributeValues=");
		builder.append(_collectAttributeValues);
		builder.append(", collectKeys=");
		builder.append(_collectKeys);
		builder.append(", collectKeysLimit=");
		builder.append(_collectKeysLimit);
		builder.append(", collectKeysSortAttributeId=");
		builder.append(_collectKeysSortAttributeId);
		builder.append(", collectKeysSortAscending=");
		builder.append(_collectKeysSortAscending);
		builder.append(", collectKeysSortPrefix=");
		builder.append(_collectKeysSortPrefix);
		builder.append(", keysIn=");
		builder.append(Arrays.toString(_keysIn));
		builder.append(", ignoreAttributeIds=");
		builder.append(Arrays.toString(_ignoredTopNAttributeIds));
		builder.append(", criteria=[");
		// Criteria are printed one per line only when present; an empty list prints
		// "criteria=[]]".
		if (!_criteria.isEmpty()) 
		{
			builder.append("\n");
			for (SearchCriterion criterion : _criteria) 
			{
				builder.append(criterion);
				builder.append("\n");
			}
		}
		builder.append("]]");
		return builder.toString();
	}

	public int getIndexId() 
	{
		return _indexId;
	}

	public void setIndexId(int indexId) 
	{
		_indexId = indexId;
	}

	public List<SearchCriterion> getCriteria() 
	{
		// Returns the live list, so changes made through it alter this query.
		return _criteria;
	}

	public SearchCriterion[] getCriteriaArray()
	{
		return _criteria.toArray(new SearchCriterion[_criteria.size()]);
	}
	
	public void addCriterion(SearchCriterion criterion) 
	{
		_criteria.add(criterion);
	}

	public void addCriteria(List<SearchCriterion> criteria) 
	{
		for (SearchCriterion criterion : criteria) 
		{
			// Each criterion goes through addCriterion, so an override of that method in a
			// subclass also applies to bulk adds.
			addCriterion(criterion);
		}
	}

	public boolean isCountOccurrences() 
	{
		return _countOccurrences;
	}

	public void setCountOccurrences(boolean counted) 
	{
		_countOccurrences = counted;
	}


	public int getCollectTopNAttributeValues() 
	{
		return _collectTopNAttributeValues;
	}
	
	/**
	 * Leaves any ignored ids set by the two-argument form in place.
	 */
	public void setCollectTopNAttributeValues(int count) 
	{
		_collectTopNAttributeValues = count;
	}
	
	public void setCollectTopNAttributeValues(int count, int[] attributesToIgnore) 
	{
		_collectTopNAttributeValues = count;
		_ignoredTopNAttributeIds = attributesToIgnore;
	}
	
	public int[] getIgnoredTopNAttributeIds() 
	{
		return _ignoredTopNAttributeIds;
	}
	
	/**
	 * Each call appends rather than replaces; calling it twice with 7 yields [7, 7].
	 */
	public void setCollectAttributeValues(int attributeId) 
	{
		_collectAttributeValues.add(attributeId);
	}

	public int[] getCollectAttributeValuesArray() 
	{
		int[] result = new int[_collectAttributeValues.size()];
		for (int i = 0; i < result.length; i++) 
		{
			result[i] = _collectAttributeValues.get(i);
		}
		return result;
	}

	
	public boolean isCollectKeys() 
	{
		return _collectKeys;
	}

	/** Turns on key collection without changing the limit or sort settings. */
	public void setCollectKeys() 
	{
		_collectKeys = true;
	}

	public int getCollectKeysLimit() 
	{
		return _collectKeysLimit;
	}
	
	public void setCollectKeysLimit(int collectLimit) 
	{
		// Any limit, even 0, also switches key collection on.
		_collectKeys = true;
		_collectKeysLimit = collectLimit;
	}

	public int getCollectKeysSortAttributeId() 
	{
		return _collectKeysSortAttributeId;
	}
	
	/** Turns on key collection with a limit, sorted by the given attribute.
	 * @param collectKeysLimit The limit on the number of keys to collect.
	 * @param collectKeysSortAttributeId The attribute to sort the collected keys by.
	 * @param collectKeysSortAscending Whether the keys are sorted ascending.
	 */
	public void setCollectKeys(int collectKeysLimit, int collectKeysSortAttributeId, boolean collectKeysSortAscending) 
	{
		setCollectKeysLimit(collectKeysLimit);
		this._collectKeysSortAttributeId = collectKeysSortAttributeId;
		this._collectKeysSortAscending = collectKeysSortAscending;
	}

	/**
	 * Works like the ascending overload but stores a prefix instead; the ascending flag keeps its
	 * prior value, false by default.
	 */
	public void setCollectKeys(int collectKeysLimit, int collectKeysSortAttributeId, String sortPrefix) 
	{
		setCollectKeysLimit(collectKeysLimit);
		this._collectKeysSortAttributeId = collectKeysSortAttributeId;
		this._collectKeysSortPrefix = sortPrefix;
	}

	public boolean isCollectKeysSortAscending() 
	{
		return _collectKeysSortAscending;
	}

	public String getCollectKeysSortPrefix() 
	{
		return _collectKeysSortPrefix;
	}


	public int[] getKeysIn() 
	{
		return _keysIn;
	}

	public void setKeysIn(int[] keysIn) 
	{
		// Stores the caller's array itself, so later edits to it change the query.
		this._keysIn = keysIn;
	}
}
