package com.pelmeria.android.resources.user;

/**
 * Additional profile information. Products add their fields in a subclass, registered through the override class registry.
 */
public class ProfileFields
{
	public ProfileFields()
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
