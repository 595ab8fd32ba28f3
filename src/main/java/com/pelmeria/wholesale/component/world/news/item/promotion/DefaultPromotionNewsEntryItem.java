/*
 * Builds a promotion news tile as a vertical container holding a labeled image above a title. All
 * three views are created and styled from one PromotionNewsEntryStyle in assemble, which must run
 * before any other method, since each of them uses those fields. The two news callbacks then fill
 * or clear the image, the label and the title. getView and getItemWidth give the list the
 * container's root and its styled width.
 */
package com.pelmeria.wholesale.component.world.news.item.promotion;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.common.list.item.image.ImageResourceModelProvider;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.android.ui.tiles.LabeledImage.LabeledImageUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryItem;

@Product(path="commerce/wholesale", productId= PromotionNewsEntryItem.class)
public class DefaultPromotionNewsEntryItem extends NewsEntryItem implements PromotionNewsEntryItem
{
   /**
    * Injected by the component factory and used only to build image providers for entries.
    */
   @Inject
   private Context _context;

   /**
    * All four fields are set in assemble and stay null until it has run.
    */
   private LinearLayoutUI _containerUI;
   private LabeledImageUI _imageUI;
   private TextUI _titleUI;
   private PromotionNewsEntryStyle _style;

   public void assemble(ComponentFactory factory, AssemblyContext assemblyContext)
   {
      _style = factory.create(PromotionNewsEntryStyle.class);
      _containerUI = factory.create(LinearLayoutUI.class);
      _imageUI = factory.create(LabeledImageUI.class);
      _titleUI = factory.create(TextUI.class);

      // Styles are applied before the elements are added, and the image is added first, so it sits
      // above the title in the vertical container.
      _containerUI.applyStyle(_style.getContainerStyle());
      _imageUI.applyStyle(_style.getImageStyle());
      _titleUI.applyStyle(_style.getTitleStyle());
      _containerUI.addElement(_imageUI);
      _containerUI.addElement(_titleUI);
   }

   public void onNewsEntryUnavailable(Ident32 newsEntryId, int errorCode, int errorFlags)
   {
      // cleared so a recycled tile never shows an earlier entry
      _imageUI.setImageProvider(null);
      _imageUI.setLabel(null);
      _titleUI.setText(null);
   }

   public void onNewsEntryUpdated(NewsEntry news)
   {
      // The entry's image wins over its icon: an entry with only an icon shows the icon, and one
      // with neither gets a null provider and shows no image.
      Ident32 imageId = news.getImageId() != null ? news.getImageId() : news.getIconId();
      _imageUI.setImageProvider(imageId != null ? new ImageResourceModelProvider(_context, imageId) : null);
      _imageUI.setLabel(news.getLabel());
      _titleUI.setText(news.getTitle());
   }

   public View getView()
   {
      return _containerUI.getRoot();
   }

   public float getItemWidth()
   {
      // With DefaultPromotionNewsEntryStyle this is 140 or 180, the same size the image uses.
      return _style.getContainerStyle().getWidth();
   }
}
