package com.pelmeria.wholesale.component.world.news.item.promotion;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentPatch;

/**
 * The legacy (grouped news) world shows promotion labels in black with rounder image corners, like
 * its industry news tiles.
 */
public class LegacyPromotionNewsEntryStylePatch implements ComponentPatch<PromotionNewsEntryStyle>
{
   /**
    * Changes the given style in place: both the label and the title become black.
    */
   @Override
   public void applyTo(PromotionNewsEntryStyle object, ComponentFactory factory, AssemblyContext context)
   {
      // 0xFF000000 is opaque black.
      object.getImageStyle().getLabelStyle().setTextColor(0xFF000000);
      object.getImageStyle().getIconStyle().setCornerRadius(5);
      object.getTitleStyle().setTextColor(0xFF000000);
   }
}
