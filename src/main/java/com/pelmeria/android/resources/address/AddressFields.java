package com.pelmeria.android.resources.address;

/**
 * Additional address information. Products add their fields in a subclass, registered through the override class registry.
 */
public class AddressFields
{
	public AddressFields()
	{
		// Required for serialization
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		// The base class has no fields, so it prints an empty list.
		return "[]";
	}
}
