/*
 * Base for list items that show one news entry: setModel stops observing the previous entry, then
 * loads and observes the new one, but only once the core service reports "AppStart" started.
 * Subclasses supply the NewsEntryObserver callbacks that fill the view, and report their width so
 * the list controller can compute scroll indication.
 */
package com.pelmeria.wholesale.component.world.news.item;

import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsEntryObserver;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ComponentAssembly;

public abstract class NewsEntryItem implements Item<NewsEntryIdModel>, NewsEntryObserver, ComponentAssembly
{
   //{===============================  INSTANCE PROPERTIES  ===============================


   private NewsEntry.Observable _observable;




   //}=============================  ITEM INTERFACE (PUBLIC)  ================================


   public void setModel(NewsEntryIdModel model)
   {
      // Without this, updates for the previous entry would keep reaching this item after it got a
      // new model.
      if (_observable != null)
      {
         _observable.removeObserver(this);
      }

      if (CoreService.isStarted("AppStart"))
      {
         _observable = NewsEntry.load(model.getNewsEntryId());
         _observable.addObserver(this, true);
      }
   }




   //}=============================  CLASS INTERFACE (PUBLIC)  ===============================

   public abstract float getItemWidth();


}
