package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Told when a news entry is loaded or changes, and when it cannot be loaded.
 */
public interface NewsEntryObserver {

  void onNewsEntryUpdated(NewsEntry newsEntry);

  /**
   * Called instead of the update when loading fails; state comes before error.
   */
  void onNewsEntryUnavailable(Ident32 newsEntryId, int state, int error);
}
