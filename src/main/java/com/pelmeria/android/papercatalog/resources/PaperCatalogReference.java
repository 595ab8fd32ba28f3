package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Where an article appears in a paper catalog: the catalog and the page index.
 */
public class PaperCatalogReference
{
	/**
	 * There are no setters, so both fields are filled only by deserialization.
	 */
	@SerializableField(position = 0, type = 22)
	private Ident32 _paperCatalogId;

	/**
	 * The index of the page in the archive, as OpenPaperCatalogPageEvent takes it, not the printed
	 * page number.
	 */
	@SerializableField(position = 1, type = 6)
	private int _pageIndex;

	public PaperCatalogReference()
	{
		// Required for serialization
	}

	public Ident32 getPaperCatalogId()
	{
		return _paperCatalogId;
	}

	public int getPageIndex()
	{
		return _pageIndex;
	}

	@Override
	public String toString()
	{
		return "PaperCatalogReference [paperCatalogId=" + _paperCatalogId + ", pageIndex=" + _pageIndex + "]";
	}
}
