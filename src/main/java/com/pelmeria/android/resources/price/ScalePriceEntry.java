package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * One step of a scale price: the price that applies from the given quantity (limit) on.
 */
public class ScalePriceEntry
{
	/**
	 * Lowest quantity this step applies to; with steps at 1 and 10, nine pieces use the first and
	 * ten the second.
	 */
	@SerializableField(position = 0, type = 6)
	private int _limit;

	@SerializableField(position = 1, type = 22)
	private Price _price;

	public ScalePriceEntry()
	{
		// Required for serialization
	}

	public ScalePriceEntry(int limit, Price price)
	{
		_limit = limit;
		_price = price;
	}

	@Override
	public int hashCode()
	{
		return HashCodeUtil.hash(HashCodeUtil.hash(HashCodeUtil.SEED, _limit), _price);
	}

	@Override
	public String toString()
	{
		return "ScalePriceEntry: limit=" + _limit + ", price=" + _price;
	}

	public int getLimit()
	{
		return _limit;
	}

	public Price getPrice()
	{
		return _price;
	}
}
