package com.pelmeria.android.resources.price;

/**
 * The article is free of charge. It carries no value of its own.
 */
public class FreePrice extends Price
{
	public FreePrice()
	{
		// Required for serialization
	}

	@Override
	public String toString()
	{
		return "FreePrice: " + super.toString();
	}

	@Override
	public int getType()
	{
		// Each Price kind returns its own type constant to tell them apart.
		return Price.FREE_PRICE;
	}
}
