package com.pelmeria.android.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A block of binary data, such as the bytes of a receipt or signature image.
 */
public class Data
{
	/**
	 * Null until deserialization fills it, since there is no setter.
	 */
	@SerializableField(position = 0, type = 17)
	private byte[] _data;

	public Data()
	{
	}

	public byte[] getData()
	{
		return _data;
	}
}
