package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * An article group whose articles are found by an attribute search: the values of the attribute
 * are the article ids.
 */
public class SearchArticleGroup extends ArticleGroup
{
	/**
	 * Numbered from 0 again, like ListArticleGroup. Both values are plain ints, so an unset group
	 * reads 0 and 0.
	 */
	@SerializableField(position = 0, type = 6)
	private int _attributeId;

	@SerializableField(position = 1, type = 6)
	private int _attributeValue;

	public int getAttributeId()
	{
		return _attributeId;
	}

	public int getAttributeValue()
	{
		return _attributeValue;
	}

	@Override
	public String toString()
	{
		return "SearchArticleGroup [attributeId=" + _attributeId + ", attributeValue=" + _attributeValue + ", " + super.toString() + "]";
	}
}
