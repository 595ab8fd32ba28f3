package com.pelmeria.android.resources.department;

/**
 * Additional department information. Products add their fields in a subclass, registered through the override class registry.
 */
public class DepartmentFields
{
	public DepartmentFields()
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
