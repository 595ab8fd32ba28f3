package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Told when an article group is loaded or changes, and when it cannot be loaded.
 */
public interface ArticleGroupObserver {

  void onArticleGroupUpdated(ArticleGroup articleGroup);

  /**
   * Called instead of the update when loading fails; state comes before error.
   */
  void onArticleGroupUnavailable(Ident32 articleGroupId, int state, int error);
}
