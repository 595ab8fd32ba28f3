package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * What the catalog list shows of a paper catalog before it is downloaded: name, cover image,
 * download size and until when it counts as new.
 */
public class PaperCatalogInfo
{
	@SerializableField(position = 0, type = 13)
	private String _name;

	/**
	 * Optional: without an image id the catalog has no cover, and loadImage returns null.
	 */
	@SerializableField(optional = true, position = 1, type = 22)
	private Ident32 _imageId;

	/** Size of the catalog archive in bytes. */
	@SerializableField(position = 2, type = 10)
	private long _size;

	/** Epoch milliseconds until which the catalog is marked as new; 0 when it is not new. */
	@SerializableField(position = 3, type = 10)
	private long _noveltyUntil;

	/**
	 * There are no setters, so these values come only from deserialization.
	 */
	public String getName()
	{
		return _name;
	}

	public Ident32 getImageId()
	{
		return _imageId;
	}

	public long getSize()
	{
		return _size;
	}

	public long getNoveltyUntil()
	{
		return _noveltyUntil;
	}

	@Override
	public String toString()
	{
		return "PaperCatalogInfo [name=" + _name + ", imageId=" + _imageId + ", size=" + _size
				+ ", noveltyUntil=" + _noveltyUntil + "]";
	}
}
