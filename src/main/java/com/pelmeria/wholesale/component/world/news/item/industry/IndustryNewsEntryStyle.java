/*
 * Product id for the labeled-image style of industry news tiles, adding no members.
 */
package com.pelmeria.wholesale.component.world.news.item.industry;

import com.pelmeria.android.ui.tiles.LabeledImage.LabeledImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface IndustryNewsEntryStyle extends LabeledImageStyle
{



}
