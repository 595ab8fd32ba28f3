/*
 * Carries one article together with its tracking category and context. The item that shows this
 * model uses the tracking values to configure its button.
 */
package com.pelmeria.android.component.catalog.articledetail.item.article;

import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class ArticleDetailModel extends ItemModelBase {

  public final StandardArticle article;
  public final TrackCategory trackCategory;
  public final TrackContext trackContext;

  public ArticleDetailModel( StandardArticle article, TrackCategory trackCategory, TrackContext trackContext ) {
    this.article = article;
    this.trackCategory = trackCategory;
    this.trackContext = trackContext;
    // Setting the product id to ArticleDetailItem ties this model to that item product.
    setProductId( ArticleDetailItem.class );
  }
}
