package com.pelmeria.android.resources.price;

/**
 * No price is known for the article. It carries no value of its own.
 */
public class NoPrice extends Price
{
	public NoPrice()
	{
		// Required for serialization
	}

	@Override
	public String toString()
	{
		return "NoPrice: " + super.toString();
	}

	@Override
	public int getType()
	{
		// Same shape as FreePrice; only the type code tells them apart.
		return Price.NO_PRICE;
	}
}
