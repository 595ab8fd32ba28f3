/*
 * Base for article groups, holding a name and product-specific fields; both are protected, so
 * subclasses can reach them directly.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A named group of articles.
 */
public class ArticleGroup
{
	@SerializableField(position = 0, type = 13)
	protected String _name;

	@SerializableField(position = 1, type = 22)
	protected ArticleGroupFields _fields;

	public String getName()
	{
		return _name;
	}

	public ArticleGroupFields getFields()
	{
		return _fields;
	}

	@Override
	public String toString()
	{
		return "ArticleGroup [name=" + _name + "]";
	}
}
