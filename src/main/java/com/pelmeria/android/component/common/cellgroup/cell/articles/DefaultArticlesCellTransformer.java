/*
 * Turns a page ArticlesCell into list row models: an optional header, then one row per article id
 * in order. Each row gets an open-article event that carries the tracking context.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.text.TextUtils;

import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.page.ArticlesCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = ArticlesCellTransformer.class)
public class DefaultArticlesCellTransformer implements ArticlesCellTransformer {

  @Override public List<ItemModel> transform(Cell cell, TrackCategory trackCategory,
      TrackContext trackContext) {
    List<ItemModel> items = new ArrayList<>();
    // The cell must be an ArticlesCell; any other Cell type fails this cast.
    ArticlesCell articlesCell = (ArticlesCell) cell;
    String title = articlesCell.getTitle();

    // A null or empty title adds no header. For example, title "New" with 3 ids gives 4 items, and
    // an empty title gives 3.
    if (!TextUtils.isEmpty(title)) {
      items.add(new ArticlesCellHeaderItemModel(title, R.drawable.ic_arrow_down));
    }

    for (Ident32 articleId : articlesCell.getArticleIds()) {
      ArticleIdItemModel itemModel = new ArticleIdItemModel(articleId, trackCategory, trackContext);
      // The tapped row's event opens the article by id, so the article need not be loaded here.
      OpenArticleEvent openArticleEvent = new OpenArticleEvent(articleId);

      openArticleEvent.setTrackContext(trackContext);
      itemModel.addEvent(openArticleEvent);
      items.add(itemModel);
    }

    return items;
  }
}
