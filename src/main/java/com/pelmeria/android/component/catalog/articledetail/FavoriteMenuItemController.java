/*
 * Keeps one options menu item in step with the user's favorite list for a single article. The
 * constructor disables the item and observes the list. Each list update enables the item once the
 * list is available and switches its icon and title between add and remove. toggleFavorite flips
 * the article in the list, saves it and records a tracking event. The menu item then changes
 * through the observer callback, not directly.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Context;
import android.util.Log;
import android.view.MenuItem;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class FavoriteMenuItemController implements FavoriteListObserver {

  private static final boolean LOG_DEBUG = App.LOG_DEBUG;

  private FavoriteList _favoriteList;
  protected Context _context;
  protected Ident32 _articleId;
  protected TrackContext _trackContext;
  protected MenuItem _menuItem;

  public FavoriteMenuItemController(Context context, Ident32 articleId, TrackContext trackContext,
                                    MenuItem item) {
    _context = context;
    _articleId = articleId;
    _trackContext = trackContext;
    _menuItem = item;
    // Stays disabled until the favorite list reports itself available.
    item.setEnabled(false);

    _favoriteList = getApp().getUser_2().getFavoriteList();
    // Registered in the constructor, so the item is updated from onFavoriteListUpdated from then
    // on.
    _favoriteList.addObserver(this, true);
  }

  @Override
  public void onFavoriteListUpdated(FavoriteList favoriteList) {
    if (LOG_DEBUG) {
      Log.d("IFXShop", "onFavoriteListUpdated");
    }
    updateFavoriteMenuItem();
  }

  public void toggleFavorite() {
    // Only the list changes here; the icon and title follow from the list's observer notification.
    _favoriteList.toggleArticleId(_articleId);
    _favoriteList.save();
    getApp().getTracker().trackPositionEvent(DefaultTrackCategory.ArticleDetail, _trackContext,
                                             DefaultTrackAction.ToggleFavorite, _articleId, null);
  }

  protected App getApp() {
    return App.getInstance();
  }

  protected void updateFavoriteMenuItem() {
    // While the list is unavailable the item keeps its current enabled state, icon and title.
    if (_favoriteList.isAvailable()) {
      _menuItem.setEnabled(true);
      if (_favoriteList.containsArticleId(_articleId)) {
        _menuItem.setIcon(R.drawable.ic_menu_favorite_full).setTitle(R.string.remove_from_favorites);
      } else {
        _menuItem.setIcon(R.drawable.ic_menu_favorite).setTitle(R.string.add_to_favorites);
      }
    }
  }
}
