/*
 * Holds an article for one recycler item and sets the article price item's class as the item's
 * product id.
 */
package com.pelmeria.android.component.catalog.articledetail.item.price;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class PriceModel extends ItemModelBase {

    public final Article article;

    public PriceModel(Article article) {
        this.article = article;
        setProductId(ArticlePriceItem.class);
    }
}
