package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/**
 * The bookmarks the user keeps for one paper catalog (user domain, keyed by the catalog id).
 */
public class CatalogBookmarkList
{
	/**
	 * May be null before setBookmarks is called, in which case toString prints "null".
	 */
	@SerializableField(position = 0, type = 23)
	private Bookmark[] _bookmarks;

	public Bookmark[] getBookmarks()
	{
		return _bookmarks;
	}

	public void setBookmarks(Bookmark[] bookmarks)
	{
		// Stores the array as given, without copying it.
		_bookmarks = bookmarks;
	}

	@Override
	public String toString()
	{
		return "CatalogBookmarkList [bookmarks=" + Arrays.toString(_bookmarks) + "]";
	}
}
