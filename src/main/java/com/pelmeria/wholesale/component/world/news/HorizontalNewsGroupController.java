/*
 * Contract for a component that shows one news group as a horizontal list: callers style it, pick
 * the group and the row item class, attach it to a parent view controller and place the UI
 * returned by getNews, and as an EventSource it emits events such as opening news.
 */
package com.pelmeria.wholesale.component.world.news;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface HorizontalNewsGroupController extends EventSource
{
   void applyStyle(ListStyle listStyle);

   ComponentUI getNews();

   void setNewsGroupId(Ident32 newsId);
   void setItemClass(Class<? extends Item<?> > itemClass);
   void setParentViewController(ViewController viewController);
   void setEnableScrollIndication(boolean enableScrollIndication);
}
