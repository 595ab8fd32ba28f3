/*
 * Price of the scale kind, holding an array of scale entries serialized at position 0 and reported
 * as SCALE_PRICE by getType.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class ScalePrice extends Price
{
	@SerializableField(position = 0, type = 23)
	private ScalePriceEntry[] _scalePrices;

	/** {@inheritDoc} */
	@Override
	public int hashCode()
	{
		// Combines the inherited hash with the entries array through HashCodeUtil.
		return HashCodeUtil.hash(super.hashCode(), _scalePrices);
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		// A comma follows every entry, so entries a and b give "ScalePriceList: " plus the Price
		// text plus "[a,b,]".
		StringBuilder builder = new StringBuilder();
		builder.append("ScalePriceList: ");
		builder.append(super.toString());
		builder.append('[');
		for (ScalePriceEntry scalePriceEntry : _scalePrices)
		{
			builder.append(scalePriceEntry);
			builder.append(',');
		}
		builder.append(']');
		return builder.toString();
	}

	/**
	 * @return the scalePrices
	 */
	public ScalePriceEntry[] getScalePrices()
	{
		return _scalePrices;
	}

	/**
	 * @param scalePrices
	 *            the scalePrices to set
	 */
	public void setScalePrices(ScalePriceEntry[] scalePrices)
	{
		this._scalePrices = scalePrices;
	}

	/** {@inheritDoc} */
	@Override
	public int getType()
	{
		return Price.SCALE_PRICE;
	}

}
