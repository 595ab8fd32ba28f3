package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Told when an article is loaded or changes, and when it cannot be loaded.
 */
public interface ArticleObserver {

  void onArticleUpdated(Article article);

  /**
   * Called instead of the update when loading fails; state comes before error.
   */
  void onArticleUnavailable(Ident32 articleId, int state, int error);
}
