/*
 * Row model carrying one news entry id; the constructor sets its product id to NewsEntryItem, so
 * that item type renders the row unless the caller overrides it with setProductId.
 */
package com.pelmeria.wholesale.component.world.news.item;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class NewsEntryIdModel extends ItemModelBase
{
   //{===============================  INSTANCE PROPERTIES  ===============================


   private Ident32 _newsEntryId;


   //}===============================  CONSTRUCTION  ======================================


   public NewsEntryIdModel(Ident32 newsEntryId)
   {
      super();
      _newsEntryId = newsEntryId;
      setProductId(NewsEntryItem.class);
   }


   //}===============================  GETTER AND SETTER  =================================


   public Ident32 getNewsEntryId()
   {
      return _newsEntryId;
   }



}
