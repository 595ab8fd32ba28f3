package com.pelmeria.android.resources.warehouse;

/**
 * Additional warehouse information. Products add their fields in a subclass, registered through the override class registry.
 */
public class WarehouseFields
{
	public WarehouseFields()
	{
		// Required for serialization
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		// The base class has no fields, so its field list is empty.
		return "[]";
	}
}
