package com.pelmeria.android.resources.stock;

/**
 * Additional stock information. Products add their fields in a subclass, registered through the override class registry.
 */
public class StockFields
{
	public StockFields()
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
