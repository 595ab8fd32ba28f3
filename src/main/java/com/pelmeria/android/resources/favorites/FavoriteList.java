/*
 * Holds the favorite article ids in one array that starts empty; setArticleIds replaces it whole,
 * and getArticleIds returns the stored array itself.
 */
package com.pelmeria.android.resources.favorites;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

/**
 * The articles the user marked as favorites, stored locally.
 */
public class FavoriteList
{
	@SerializableField(position = 0, type = 23)
	private Ident32[] _articleIds = new Ident32[0];

	public FavoriteList()
	{
	}

	public Ident32[] getArticleIds()
	{
		return _articleIds;
	}

	public void setArticleIds(Ident32[] articleIds)
	{
		// Stores the given array as is, so later changes by the caller show through.
		_articleIds = articleIds;
	}

	@Override
	public String toString()
	{
		return "FavoriteList " + Arrays.toString(_articleIds);
	}
}
