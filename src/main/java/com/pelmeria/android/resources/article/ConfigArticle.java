/*
 * An Article made of slots; getType and getTypeName identify it as CONFIG_ARTICLE, and toString
 * appends the slots to the parent's text.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/**
 * An article put together from one article per slot.
 */
public class ConfigArticle extends Article
{
	private static final long serialVersionUID = 1L;

	@SerializableField(position = 0, type = 23)
	protected ConfigArticleSlot[] _slots;

	/**
	 * Returns the stored array itself; it has no default, so it is null until deserialized.
	 */
	public ConfigArticleSlot[] getSlots()
	{
		return _slots;
	}

	@Override
	public int getType()
	{
		return CONFIG_ARTICLE;
	}

	@Override
	public String getTypeName()
	{
		return "ConfigArticle";
	}

	@Override
	public String toString()
	{
		return super.toString() + ", slots=" + Arrays.toString(_slots);
	}
}
