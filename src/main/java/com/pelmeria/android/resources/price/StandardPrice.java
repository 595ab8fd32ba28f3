package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * A price with a single raw value (scaled by the configured price divisor).
 */
public class StandardPrice extends Price
{
	/**
	 * Raw value; divide by the configured price divisor to get the amount.
	 */
	@SerializableField(position = 0, type = 10)
	protected long _value;

	public StandardPrice()
	{
		// Required for serialization
	}

	public StandardPrice(long value)
	{
		_value = value;
	}

	@Override
	public int hashCode()
	{
		// Depends only on the value, so equal values hash alike.
		return HashCodeUtil.hash(HashCodeUtil.SEED, _value);
	}

	@Override
	public String toString()
	{
		return "StandardPrice: value=" + _value + ", " + super.toString();
	}

	public long getValue()
	{
		return _value;
	}

	@Override
	public int getType()
	{
		return Price.STANDARD_PRICE;
	}
}
