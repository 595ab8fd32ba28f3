package com.pelmeria.wholesale.component.world.news.item.promotion;

import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of the horizontal list of promotion news on the world screen.
 */
@ProductId
public interface PromotionNewsListStyle extends HorizontalListStyle
{
}
