/*
 * A news group with a title, the ids of its entries and product-specific fields; title and entry
 * ids have setters, while the fields have only a getter.
 */
package com.pelmeria.android.resources.news;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

/**
 * A titled group of news entries.
 */
public class NewsGroup
{
	/**
	 * Optional, so the title may be null, and toString then prints null.
	 */
	@SerializableField(position = 0, type = 13, optional = true)
	private String _title;

	@SerializableField(position = 1, type = 23)
	private Ident32[] _newsEntryIds;

	@SerializableField(position = 2, type = 22)
	private NewsGroupFields _fields;

	public NewsGroup()
	{
		// Required for serialization
	}

	@Override
	public String toString()
	{
		return "NewsGroup [title=" + _title + ", newsEntryIds=" + Arrays.toString(_newsEntryIds) + "]";
	}

	public String getTitle()
	{
		return _title;
	}

	public void setTitle(String title)
	{
		_title = title;
	}

	public Ident32[] getNewsEntryIds()
	{
		// Returns the stored array, not a copy.
		return _newsEntryIds;
	}

	public void setNewsEntryIds(Ident32[] newsEntryIds)
	{
		_newsEntryIds = newsEntryIds;
	}

	public NewsGroupFields getFields()
	{
		return _fields;
	}
}
