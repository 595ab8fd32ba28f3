package com.pelmeria.android.resources.shop;

/**
 * Additional shop information. Products add their fields in a subclass, registered through the override class registry.
 */
public class ShopFields
{
	public ShopFields()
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
