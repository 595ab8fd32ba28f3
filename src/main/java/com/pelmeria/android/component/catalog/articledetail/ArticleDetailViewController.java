package com.pelmeria.android.component.catalog.articledetail;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.CatalogSwipeNavigationSupport;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Article detail screen for the article named by the "articleId" extra of its intent.
 */
@ProductId
public interface ArticleDetailViewController extends ViewController, CatalogSwipeNavigationSupport {

  /**
   * Id of the article this screen shows, as taken from the intent's "articleId" extra.
   */
  Ident32 getArticleId();
}
