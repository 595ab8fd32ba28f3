package com.pelmeria.android.papercatalog.model.user.bookmark;

/**
 * Told when the bookmarks of a paper catalog are loaded or changed.
 */
public interface CatalogBookmarkListObserver {

    void onCatalogBookmarkListUpdated(CatalogBookmarkList catalogBookmarkList);
}
