package com.pelmeria.android.resources.order;

/**
 * Additional order information. Products add their fields in a subclass, registered through the override class registry.
 */
public class OrderFields
{
	public OrderFields()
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
