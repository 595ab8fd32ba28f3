/*
 * Wraps a single Page as a shop information entry; getPage returns it unchanged, and toString uses
 * the page's own text.
 */
package com.pelmeria.android.resources.information;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.Page;

/**
 * An information page of the shop.
 */
public class Information
{
	@SerializableField(position = 0, type = 22)
	private Page _page;

	public Page getPage()
	{
		return _page;
	}

	@Override
	public String toString()
	{
		return "Information [page=" + _page + "]";
	}
}
