package com.pelmeria.android.component.catalog.articledetail.item.image;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Image row of the article detail.
 */
@ProductId
public interface ArticleDetailImageItem extends Item<ArticleDetailImageModel> {
}
