package com.pelmeria.android.resources.price;

/**
 * A price given only on request. It carries no value of its own.
 */
public class OnRequestPrice extends Price
{
	public OnRequestPrice()
	{
		// Required for serialization
	}

	@Override
	public String toString()
	{
		return "OnRequestPrice: " + super.toString();
	}

	@Override
	public int getType()
	{
		// Carries no value, so the type code alone marks it as on request.
		return Price.ON_REQUEST_PRICE;
	}
}
