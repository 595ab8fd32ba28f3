package com.pelmeria.android.resources.article;

/**
 * Additional standard article information. Products add their fields in a subclass, registered through the override class registry.
 */
public class StandardArticleFields
{
	public StandardArticleFields()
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
