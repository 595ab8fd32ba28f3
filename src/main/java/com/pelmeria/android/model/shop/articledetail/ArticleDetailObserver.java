package com.pelmeria.android.model.shop.articledetail;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Told when an article detail is loaded or changes, and when it cannot be loaded.
 */
public interface ArticleDetailObserver {

  void onArticleDetailUpdated(ArticleDetail articleDetail);

  /**
   * Called instead of the update when loading fails; state comes before error.
   */
  void onArticleDetailUnavailable(Ident32 articleDetailId, int state, int error);
}
