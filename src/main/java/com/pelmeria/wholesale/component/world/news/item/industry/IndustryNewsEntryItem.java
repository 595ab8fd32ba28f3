/*
 * Product id for the industry news row item, an Item bound to NewsEntryIdModel rows.
 */
package com.pelmeria.wholesale.component.world.news.item.industry;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryIdModel;

@ProductId
public interface IndustryNewsEntryItem extends Item<NewsEntryIdModel>
{
}
