/*
 * Describes one slot of a configurable article by its name, an optional flag, the ids of the
 * article groups it draws from and a default article id; every value is read-only after
 * deserialization.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

/**
 * One slot of a configurable article: the article groups to choose from and the default choice.
 */
public class ConfigArticleSlot
{
	@SerializableField(position = 0, type = 13)
	private String _name;

	@SerializableField(position = 1, type = 0)
	private boolean _optional;

	@SerializableField(position = 2, type = 23)
	private Ident32[] _articleGroupIds;

	/**
	 * Marked optional, so it may be null when the slot names no default.
	 */
	@SerializableField(position = 3, type = 22, optional = true)
	private Ident32 _defaultArticleId;

	public String getName()
	{
		return _name;
	}

	public boolean isOptional()
	{
		return _optional;
	}

	public Ident32[] getArticleGroupIds()
	{
		// Returns the stored array, not a copy.
		return _articleGroupIds;
	}

	public Ident32 getDefaultArticleId()
	{
		return _defaultArticleId;
	}

	@Override
	public String toString()
	{
		return "ConfigArticleSlot [name=" + _name + ", optional=" + _optional + ", articleGroupIds="
				+ Arrays.toString(_articleGroupIds) + ", defaultArticleId=" + _defaultArticleId + "]";
	}
}
