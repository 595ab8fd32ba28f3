package com.pelmeria.android.component.catalog.articledetail.item.price;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Price row of the article detail.
 */
@ProductId
public interface ArticlePriceItem extends Item<PriceModel> {
}
