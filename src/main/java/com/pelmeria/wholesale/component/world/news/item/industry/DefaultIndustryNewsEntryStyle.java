/*
 * Sizes and decorates the industry news tile: after the base labeled-image style is assembled, it
 * gives the container, icon and label substyles one shared device-dependent width and height, and
 * styles the label as a padded strip along the bottom. The text colour comes from
 * WorldThemeConfiguration.
 */
package com.pelmeria.wholesale.component.world.news.item.industry;

import android.view.Gravity;
import android.widget.ImageView;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.tiles.LabeledImage.DefaultLabeledImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

@Product(path="commerce/wholesale", productId= IndustryNewsEntryStyle.class)
public class DefaultIndustryNewsEntryStyle extends DefaultLabeledImageStyle implements IndustryNewsEntryStyle, ComponentAssembly
{
   //{===============================  MANDATORY CALLS TO SUPER  ==========================


   public void assemble(ComponentFactory factory, AssemblyContext assemblyContext)
   {
      // Must run first, because the container, icon and label styles edited below come from the
      // base class.
      super.assemble(factory, assemblyContext);
      WorldThemeConfiguration worldThemeConfiguration = factory.create(WorldThemeConfiguration.class);

      // Both pairs keep a 2:1 tile shape, 200 by 100 or 250 by 125, depending on the device.
      int width  = StyleUtil.getValueForDevice(200, 250);
      int height = StyleUtil.getValueForDevice(100, 125);

      FrameLayoutStyle containerStyle = getContainerStyle();
      containerStyle.setForegroundResourceId(R.drawable.news_entry_foreground);
      // This width is what DefaultIndustryNewsEntryItem.getItemWidth reports to the list
      // controller.
      containerStyle.setWidth(width);
      containerStyle.setHeight(height);

      ImageStyle iconStyle = getIconStyle();
      iconStyle.setWidth(width);
      iconStyle.setHeight(height);
      iconStyle.setLayoutGravity(Gravity.CENTER);
      // The icon fills the whole tile, and center crop trims any overflow rather than leaving
      // empty bands.
      iconStyle.setScaleType(ImageView.ScaleType.CENTER_CROP);
      iconStyle.setCornerRadius(5);


      TextStyle labelStyle = getLabelStyle();
      labelStyle.setGravity(Gravity.START);
      // Anchored to the bottom and given the full tile width, the label lies as a strip over the
      // image's lower edge.
      labelStyle.setLayoutGravity(Gravity.BOTTOM);
      labelStyle.setWidth(width);
      labelStyle.setTextColor(worldThemeConfiguration.assortmentForegroundColor);
      labelStyle.setTextSize(StyleUtil.getValueForDevice(14,16));
      labelStyle.setBackgroundResourceId(R.drawable.wh_world_news_entry_label_background);
      labelStyle.setPaddingLeft(5);
      labelStyle.setPaddingRight(5);
      labelStyle.setPaddingTop(2);
      labelStyle.setPaddingBottom(2);
   }




}
