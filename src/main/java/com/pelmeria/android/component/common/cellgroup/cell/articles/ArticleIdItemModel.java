/*
 * Carries the data one article row needs: the article id plus the analytics category and context.
 * The product id ties the model to the ArticleItem view.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.EventsItemModel;

public class ArticleIdItemModel extends EventsItemModel {
  public final Ident32 articleId;
  public final TrackContext trackContext;
  public final TrackCategory trackCategory;

  public ArticleIdItemModel(Ident32 articleId, TrackCategory trackCategory,
      TrackContext trackContext) {
    this.articleId = articleId;
    this.trackContext = trackContext;
    this.trackCategory = trackCategory;
    // Marks the row to be rendered by the ArticleItem product, which DefaultArticleItem provides.
    setProductId(ArticleItem.class);
  }
}
