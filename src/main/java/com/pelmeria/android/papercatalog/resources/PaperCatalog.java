package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A downloaded paper catalog: the catalog archive (a zip holding the page PDFs, thumbnails,
 * structure, hotspots and search index) as the server sends it.
 */
public class PaperCatalog
{
	/**
	 * The whole archive is held in memory as one array. The model compares its length with the
	 * written file's length.
	 */
	@SerializableField(position = 0, type = 26)
	private byte[] _data;

	public byte[] getData()
	{
		return _data;
	}

	public void setData(byte[] data)
	{
		_data = data;
	}

	@Override
	public String toString()
	{
		return "PaperCatalog [" + (_data != null ? _data.length : 0) + " bytes]";
	}
}
