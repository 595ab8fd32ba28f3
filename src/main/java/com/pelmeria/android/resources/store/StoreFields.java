package com.pelmeria.android.resources.store;

/**
 * Additional store information. Products add their fields in a subclass, registered through the override class registry.
 */
public class StoreFields
{
	public StoreFields()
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
