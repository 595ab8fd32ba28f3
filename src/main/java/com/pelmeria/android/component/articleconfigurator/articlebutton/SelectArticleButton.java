/*
 * An insert button with its own icon; inflation and click handling come from ArticleButtonBase.
 */
package com.pelmeria.android.component.articleconfigurator.articlebutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.ifxshop.R;

public class SelectArticleButton extends ArticleButtonBase
{
	public SelectArticleButton(Context context, ViewGroup parent)
	{
		super(context, parent);
		_button.setBackgroundResource(R.drawable.article_insert);
		registerObservers();
	}

	@Override
	public void onClick(View view)
	{
		// Adds nothing to the base click handling.
		super.onClick(view);
	}

	@Override
	protected void updateButton()
	{

	}

	@Override
	protected View createView(Context context, ViewGroup parent)
	{
		return LayoutInflater.from(context).inflate(R.layout.config_article_button, parent);
	}
}
