package com.pelmeria.android.resources.order;

/**
 * Additional order detail information. Products add their fields in a subclass, registered through the override class registry.
 */
public class OrderDetailFields
{
	public OrderDetailFields()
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
