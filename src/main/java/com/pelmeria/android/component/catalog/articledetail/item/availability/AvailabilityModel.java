/*
 * Holds one article for an availability row and, in its constructor, records AvailabilityItem as
 * the row's product id.
 */
package com.pelmeria.android.component.catalog.articledetail.item.availability;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class AvailabilityModel extends ItemModelBase {

    public final Article article;

    public AvailabilityModel(Article article) {
        this.article = article;
        setProductId(AvailabilityItem.class);
    }

}
