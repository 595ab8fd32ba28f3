package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A named bookmark on one page of a paper catalog. Two bookmarks are equal when page and name are
 * equal, so saving an unchanged bookmark leaves the list as it is.
 */
public class Bookmark
{
	/**
	 * The positions and types define the stored layout, so they must stay as they are for
	 * bookmarks already saved.
	 */
	@SerializableField(position = 0, type = 6)
	private int _pageIndex;

	/**
	 * Optional, so a bookmark may have no name. equals and hashCode treat null as a value.
	 */
	@SerializableField(optional = true, position = 1, type = 13)
	private String _name;

	public Bookmark()
	{
		// Required for serialization
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public int getPageIndex()
	{
		return _pageIndex;
	}

	public void setPageIndex(int pageIndex)
	{
		_pageIndex = pageIndex;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof Bookmark)) return false;
		Bookmark other = (Bookmark) o;
		return _pageIndex == other._pageIndex
				&& (_name == null ? other._name == null : _name.equals(other._name));
	}

	@Override
	public int hashCode()
	{
		// Consistent with equals: the same page and name give the same hash. For example, page 3
		// without a name hashes to 93.
		return 31 * _pageIndex + (_name != null ? _name.hashCode() : 0);
	}

	@Override
	public String toString()
	{
		return "Bookmark [pageIndex=" + _pageIndex + ", name=" + _name + "]";
	}
}
