/*
 * Handles long clicks on article rows by showing a context menu. The menu has one item that adds
 * the article to, or removes it from, the current user's favorite list. The item is enabled once
 * the favorite list notifies this observer, and choosing it toggles the article and saves the
 * list. init must be called first, because the menu is built from the stored context.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=ArticleLongClickListener.class)
public class DefaultArticleLongClickListener implements FavoriteListObserver, ArticleLongClickListener
{
	private Context _context;
	
	/**
	 * Holds only the item from the most recent long click, and onFavoriteListUpdated enables that
	 * one.
	 */
	private MenuItem _addToFavoritesItem;

	@Override
	public void init(Context context)
	{
		_context = context;
	}
	
	@Override
	public void onFavoriteListUpdated(FavoriteList list)
	{
		_addToFavoritesItem.setEnabled(true);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object model = parent.getItemAtPosition(position);
		
		if(model instanceof Article)
		{
			final Ident32 articleId = ((Article)model).getArticleId();
			
			final FavoriteList favoriteList = App.getInstance().getUser_2().getFavoriteList();
			
			final boolean isInFavoriteList = favoriteList.containsArticleId(articleId);
			
			ContextMenu menu = new ContextMenu(_context);
			
			// The label is chosen from membership at click time: remove if the article is present,
			// add otherwise.
			final int id32 = isInFavoriteList ? R.string.remove_from_favorites : R.string.add_to_favorites;
			
			_addToFavoritesItem = menu.add(id32);
			
			// Disable this item until the favorite list is finished loading. Will be enabled in the observer's method.
			_addToFavoritesItem.setEnabled(false);
			
			favoriteList.addObserver(this, true);
			_addToFavoritesItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
			{
				@Override
				public void onMenuItemClicked(MenuItem item)
				{
					favoriteList.toggleArticleId(articleId);
					favoriteList.save();
				}
			});
			
			menu.createDialog().show();
		}
		else
		{
			// Rows that are not articles are only logged; the method still returns true.
			Log.w("IFXShop", "Unsupported model: " + model);
		}
		
		return true;
	}
}
