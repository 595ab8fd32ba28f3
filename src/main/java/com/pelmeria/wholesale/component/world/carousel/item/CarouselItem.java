/*
 * Factory lookup key for a carousel tile: a list Item whose model is a NewsEntryIdModel.
 */
package com.pelmeria.wholesale.component.world.carousel.item;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryIdModel;

@ProductId
public interface CarouselItem extends Item<NewsEntryIdModel>
{

}
