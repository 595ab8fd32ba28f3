package com.pelmeria.android.resources.price;

/**
 * Additional price information; products extend it through the override class registry.
 */
public class PriceFields
{
	public PriceFields()
	{
		// Required for serialization
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		// Holds no fields itself, so it prints as an empty list.
		return "[]";
	}
}
