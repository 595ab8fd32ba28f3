package com.pelmeria.android.resources.news;

/**
 * Additional news group information. Products add their fields in a subclass, registered through the override class registry.
 */
public class NewsGroupFields
{
	public NewsGroupFields()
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
