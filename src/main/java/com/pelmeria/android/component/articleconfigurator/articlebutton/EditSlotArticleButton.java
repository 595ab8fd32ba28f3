/*
 * An edit button for a slot, with the edit icon. It is enabled only while the given position is
 * not read only.
 */
package com.pelmeria.android.component.articleconfigurator.articlebutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

public class EditSlotArticleButton extends ArticleButtonBase
{
	public EditSlotArticleButton(Context context, ViewGroup parent)
	{
		super(context, parent);
		_button.setBackgroundResource(R.drawable.article_edit);
		registerObservers();
	}

	/**
	 * Here enabling follows the position's read-only flag, not the article's state.
	 */
	@Override
	public void setPosition(Position position)
	{
		// Position read only check
		setEnabled(!position.isReadOnly());
	}

	@Override
	protected void updateButton()
	{

	}

	@Override
	protected View createView(Context context, ViewGroup parent)
	{
		// Uses the same layout as the other configurator buttons; only the background set in the
		// constructor differs.
		return LayoutInflater.from(context).inflate(R.layout.config_article_button, parent);
	}
}
