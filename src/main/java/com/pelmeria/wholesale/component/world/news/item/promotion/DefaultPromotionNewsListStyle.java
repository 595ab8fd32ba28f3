/*
 * Sizes a horizontal promotion list from the entry style the factory creates. It adds up the
 * entry's container padding, image height and a two-line title to get the content height.
 * Device-dependent padding and divider sizes are then added on top of that. The height therefore
 * follows whatever PromotionNewsEntryStyle the factory supplies.
 */
package com.pelmeria.wholesale.component.world.news.item.promotion;

import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.list.DefaultHorizontalListStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A full-width horizontal list one promotion tile high (image and two title lines) plus its
 * padding; items and row ends are spaced evenly.
 */
@Product(path="commerce/wholesale", productId= PromotionNewsListStyle.class)
public class DefaultPromotionNewsListStyle extends DefaultHorizontalListStyle implements PromotionNewsListStyle
{
   @Override
   public void assemble(ComponentFactory factory, AssemblyContext context)
   {
      // The base assembly runs first, so the setters below are applied after it.
      super.assemble(factory, context);
      PromotionNewsEntryStyle entryStyle = factory.create(PromotionNewsEntryStyle.class);
      TextStyle titleStyle = entryStyle.getTitleStyle();
      // Each title line is counted as 1.2 times the text size. Example: text size 12 with paddings
      // 4 and 4 gives 4 + 4 + 2 * 12 * 1.2 = 36.8.
      float titleHeight = titleStyle.getPaddingTop() + titleStyle.getPaddingBottom()
            + 2 * titleStyle.getTextSize() * 1.2f;
      // One entry's full height: container top padding, icon height, title block and container
      // bottom padding.
      float contentSize = entryStyle.getContainerStyle().getPaddingTop()
            + entryStyle.getImageStyle().getIconStyle().getHeight() + titleHeight
            + entryStyle.getContainerStyle().getPaddingBottom();

      setWidth(LayoutParams.MATCH_PARENT);
      // Without clipping to padding, items can scroll into the side padding instead of being cut
      // at its edge.
      setClipToPadding(false);
      float padding = StyleUtil.getValueForDevice(9, 16);
      setPaddingTop(padding);
      setPaddingBottom(padding);
      float commonPadding = StyleUtil.getValueForDevice(21, 24);
      setDividerSize(commonPadding);
      setPaddingRight(commonPadding);
      setPaddingLeft(commonPadding);
      // The list is exactly one entry high plus the same vertical padding at top and bottom.
      // Example: content 120 and padding 9 give 138.
      setHeight(contentSize + padding + padding);
   }
}
