/*
 * Renders one industry news entry as a labeled image tile. assemble creates the LabeledImageUI and
 * the IndustryNewsEntryStyle and applies the style, and it must run before the other methods
 * because they all use those fields. Once the base class observes an entry, onNewsEntryUpdated
 * fills the icon and label and onNewsEntryUnavailable clears them.
 */
package com.pelmeria.wholesale.component.world.news.item.industry;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.common.list.item.image.IconResourceModelProvider;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.ui.tiles.LabeledImage.LabeledImageUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryItem;

@Product(path="commerce/wholesale", productId= IndustryNewsEntryItem.class)
public class DefaultIndustryNewsEntryItem extends NewsEntryItem implements IndustryNewsEntryItem
{
   //{===================================  DEPENDENCIES  ================================


   @Inject
   private Context             _context      ;




   //}===============================  INSTANCE PROPERTIES  ===============================


   private LabeledImageUI      _newsEntryUI  ;
   /**
    * Kept after assemble because getItemWidth reads the tile width from it.
    */
   private IndustryNewsEntryStyle      _imageTileStyle   ;




   //}=========================  NEWS ENTRY OBSERVER INTERFACE  ==============================


   public void onNewsEntryUnavailable(Ident32 newsEntryId, int errorCode, int errorFlags)
   {
      // Clearing both stops the tile from still showing a previous entry's icon and label.
      _newsEntryUI.setImageProvider(null);
      _newsEntryUI.setLabel(null);
   }




   public void onNewsEntryUpdated(NewsEntry news)
   {
      // Builds a fresh icon provider from the injected context and the entry's icon id on every
      // update.
      _newsEntryUI.setImageProvider(new IconResourceModelProvider(_context, news.getIconId()));
      _newsEntryUI.setLabel(news.getLabel());
   }




   //}===============================  ITEM INTERFACE  =========================


   public void assemble(ComponentFactory factory, AssemblyContext assemblyContext)
   {
      _newsEntryUI = factory.create(LabeledImageUI.class);
      _imageTileStyle = factory.create(IndustryNewsEntryStyle.class);

      _newsEntryUI.applyStyle(_imageTileStyle);
   }




   public View getView()
   {
      return _newsEntryUI.getRoot();
   }



   public float getItemWidth()
   {
      // The container width set by the style; the list controller uses it as itemSize for the
      // scroll calculation.
      return _imageTileStyle.getContainerStyle().getWidth();
   }


}
