/*
 * A cell button showing the settings icon for a configurable article. Its enabled state and look
 * follow the article: unavailable disables it, and locked disables it and swaps in the locked
 * drawable.
 */
package com.pelmeria.android.component.articleconfigurator.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.ifxshop.R;

public class ConfigArticleButton extends ArticleButtonBase
{
	public ConfigArticleButton(Context context, ViewGroup parent)
	{
		super(context, parent);
		_button.setBackgroundResource(R.drawable.settings_icon);
		registerObservers();
	}

	@Override
	public void onArticleUnavailable(Ident32 ident, int ref, int error)
	{
		// Unavailability only disables the button and leaves the current background.
		setEnabled(false);
	}

	@Override
	public void onArticleUpdated(Article article)
	{
		boolean locked = article.isLocked();

		setEnabled(!locked);

		Context context = getContext();

		// The unlocked branch restores the settings icon, so an article that becomes unlocked
		// again loses the locked look.
		Drawable background = locked ?
				ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityCartButton) :
												context.getResources().getDrawable(R.drawable.settings_icon);

		_button.setBackground(background);
	}

	/**
	 * Left empty because the appearance is set in onArticleUpdated.
	 */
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
