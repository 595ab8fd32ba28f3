/*
 * Assembles the three styles of a promotion tile once, from one device-dependent size: a vertical
 * container, a square labeled image and a title, each as wide as the tile. The getters return the
 * same style objects on every call, so patches such as the legacy one change them in place after
 * assemble has run.
 */
package com.pelmeria.wholesale.component.world.news.item.promotion;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.tiles.LabeledImage.LabeledImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

/**
 * Promotion tiles are 140 by 140 (180 by 180 on tablets) images with the entry's label on their
 * bottom edge and up to two lines of title below.
 */
@Product(path="commerce/wholesale", productId= PromotionNewsEntryStyle.class)
public class DefaultPromotionNewsEntryStyle implements PromotionNewsEntryStyle, ComponentAssembly
{
   private LinearLayoutStyle _containerStyle;
   private LabeledImageStyle _imageStyle;
   private TextStyle _titleStyle;

   public void assemble(ComponentFactory factory, AssemblyContext assemblyContext)
   {
      WorldThemeConfiguration worldThemeConfiguration = factory.create(WorldThemeConfiguration.class);
      // One size serves as the width of the container, the image box, the icon, the label and the
      // title, so all of them line up; the image box and the icon are also that high.
      int size = StyleUtil.getValueForDevice(140, 180);

      _containerStyle = factory.create(LinearLayoutStyle.class);
      _containerStyle.setOrientation(LinearLayout.VERTICAL);
      _containerStyle.setWidth(size);

      _imageStyle = factory.create(LabeledImageStyle.class);
      _imageStyle.getContainerStyle().setWidth(size);
      _imageStyle.getContainerStyle().setHeight(size);
      _imageStyle.getContainerStyle().setForegroundResourceId(R.drawable.news_entry_foreground);
      ImageStyle iconStyle = _imageStyle.getIconStyle();
      iconStyle.setWidth(size);
      iconStyle.setHeight(size);
      iconStyle.setLayoutGravity(Gravity.CENTER);
      // CENTER_CROP fills the square icon and crops images of other aspect ratios instead of
      // letterboxing them.
      iconStyle.setScaleType(ImageView.ScaleType.CENTER_CROP);
      iconStyle.setCornerRadius(5);
      TextStyle labelStyle = _imageStyle.getLabelStyle();
      labelStyle.setGravity(Gravity.START);
      // Bottom layout gravity places the label over the lower edge of the image, as wide as the
      // tile, with its background drawable behind the text.
      labelStyle.setLayoutGravity(Gravity.BOTTOM);
      labelStyle.setWidth(size);
      labelStyle.setTextColor(worldThemeConfiguration.assortmentForegroundColor);
      labelStyle.setBackgroundResourceId(R.drawable.wh_world_news_entry_label_background);
      labelStyle.setPaddingLeft(5);
      labelStyle.setPaddingRight(5);

      _titleStyle = factory.create(TextStyle.class);
      _titleStyle.setWidth(size);
      // Titles longer than two lines are cut at two lines; the text size is 14 or 16 depending on
      // the device.
      _titleStyle.setMaxLines(2);
      _titleStyle.setTextSize(StyleUtil.getValueForDevice(14, 16));
      _titleStyle.setPaddingTop(4);
   }

   public LinearLayoutStyle getContainerStyle()
   {
      return _containerStyle;
   }

   public LabeledImageStyle getImageStyle()
   {
      return _imageStyle;
   }

   public TextStyle getTitleStyle()
   {
      return _titleStyle;
   }
}
