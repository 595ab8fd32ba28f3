package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Told when a news group is loaded or changes, and when it cannot be loaded.
 */
public interface NewsGroupObserver {

  void onNewsGroupUpdated(NewsGroup newsGroup);

  /**
   * Called instead of the update when loading fails; state comes before error.
   */
  void onNewsGroupUnavailable(Ident32 newsGroupId, int state, int error);
}
