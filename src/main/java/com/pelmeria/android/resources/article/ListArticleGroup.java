/*
 * An ArticleGroup whose members are given directly as an array of article ids, unlike
 * SearchArticleGroup, which gives an attribute search instead.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

/**
 * An article group with a fixed list of article ids.
 */
public class ListArticleGroup extends ArticleGroup
{
	@SerializableField(position = 0, type = 23)
	private Ident32[] _articleIds;

	public Ident32[] getArticleIds()
	{
		return _articleIds;
	}

	@Override
	public String toString()
	{
		// Puts the ids before the parent's name text.
		return "ListArticleGroup [articleIds=" + Arrays.toString(_articleIds) + ", " + super.toString() + "]";
	}
}
