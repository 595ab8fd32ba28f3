package com.pelmeria.android.resources.article;

/**
 * Additional article detail information. Products add their fields in a subclass, registered through the override class registry.
 */
public class ArticleDetailFields
{
	public ArticleDetailFields()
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
