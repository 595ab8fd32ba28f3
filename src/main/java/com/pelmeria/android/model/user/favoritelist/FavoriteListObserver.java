package com.pelmeria.android.model.user.favoritelist;

/**
 * Told when the favorite list is loaded or changes.
 */
public interface FavoriteListObserver {

  /**
   * Called on the first load as well as on each later change.
   */
  void onFavoriteListUpdated(FavoriteList favoriteList);
}
