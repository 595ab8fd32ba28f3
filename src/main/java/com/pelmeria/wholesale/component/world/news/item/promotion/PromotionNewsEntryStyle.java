package com.pelmeria.wholesale.component.world.news.item.promotion;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.tiles.LabeledImage.LabeledImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of a promotion news tile: the entry's image (with its label over it) above its title.
 */
@ProductId
public interface PromotionNewsEntryStyle
{
   /**
    * The container's width is the tile width the item reports.
    */
   LinearLayoutStyle getContainerStyle();

   LabeledImageStyle getImageStyle();

   /**
    * DefaultPromotionNewsListStyle reads its padding and text size to compute the list height.
    */
   TextStyle getTitleStyle();
}
