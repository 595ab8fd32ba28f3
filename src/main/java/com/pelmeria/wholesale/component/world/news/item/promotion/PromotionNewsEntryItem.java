package com.pelmeria.wholesale.component.world.news.item.promotion;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryIdModel;

/**
 * Product id the factory resolves to a promotion news tile.
 */
@ProductId
public interface PromotionNewsEntryItem extends Item<NewsEntryIdModel>
{
}
