/*
 * Shows one news group as a horizontal list and turns taps on it into news-opening events for a
 * parent handler. After assemble builds the list UI, setNewsGroupId subscribes to the group, and
 * each update rebuilds one NewsEntryIdModel row per entry id in updateModels. setItemClass picks
 * the item type that renders those rows. When scroll indication is on, the shared
 * _scrollIndicationArguments (screen width, style spacing and paddings, item width and count) go
 * to ScrollIndicationUtil, and the returned spacing and paddings are written into the style and
 * reapplied. Clicks arrive in handleEvent with the row position, and configuration changes
 * recompute spacing for the new screen width.
 */
package com.pelmeria.wholesale.component.world.news;

import android.content.res.Configuration;

import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.news.NewsGroup;
import com.pelmeria.android.model.shop.news.NewsGroupObserver;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.list.HorizontalListUI;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.util.ScrollIndicationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryIdModel;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@Product(path="commerce/wholesale", productId= HorizontalNewsGroupController.class)
public class DefaultHorizontalNewsGroupController implements HorizontalNewsGroupController, ComponentAssembly, NewsGroupObserver, EventHandler, LifecycleListener
{
   //{===================================  DEPENDENCIES  ================================


   @Inject
   private ComponentFactory      _factory;


   //}===============================  INSTANCE PROPERTIES  ===============================


   private boolean                                        _hasScrollIndication             ;
   /**
    * Shared input to ScrollIndicationUtil, filled in several places: availableSpace in assemble
    * and onConfigurationChanged, spacing and paddings in applyStyle, itemSize in setItemClass, and
    * itemCount in updateModels.
    */
   private ScrollIndicationUtil.ScrollIndicationArguments _scrollIndicationArguments = new ScrollIndicationUtil.ScrollIndicationArguments();


   private HorizontalListUI                      _listUI                          ;
   /**
    * Style last given to applyStyle; adjustSpacingForScrollIndication writes computed values into
    * this same object, so the caller's style instance is modified too.
    */
   private ListStyle _style;


   private EventHandler                          _eventHandler                    ;
   /**
    * Item type set as product id on each row model; while it is null, rows keep the
    * NewsEntryIdModel default of NewsEntryItem.
    */
   private Class<? extends Item<?> >             _itemClass                       ;
   private NewsGroup.Observable                  _newsGroupObservable             ;
   /**
    * Last group delivered by onNewsGroupUpdated; it is null until then, and handleEvent reads its
    * entry ids to build OpenNewsEvent.
    */
   private NewsGroup                             _newsGroup                       ;


   //}==================================  COMPONENT ASSEMBLY  ===============================


   public void assemble(ComponentFactory factory, AssemblyContext assemblyContext)
   {
      _listUI = factory.create(HorizontalListUI.class);
      // The list reports item clicks to this controller, which translates them in handleEvent.
      _listUI.setEventHandler(this);
      // Runs while _hasScrollIndication is still false, so this first style reaches the list
      // unadjusted; the flag is set afterwards, and the first adjustment happens on a later
      // updateModels, applyStyle or configuration change.
      applyStyle(factory.create(HorizontalListStyle.class));

      // The available width for the calculation is the full screen width, refreshed in
      // onConfigurationChanged.
      _scrollIndicationArguments.availableSpace = StyleUtil.getScreenWidth();

      _hasScrollIndication = true;
   }


   //}===============================  EVENT HANDLER INTERFACE  ===========================


   public void setEventHandler(EventHandler eventHandler)
   {
      _eventHandler = eventHandler;
   }




   //}===============================  PART INTERFACE  ====================================


   public void applyStyle(ListStyle style)
   {
      _style = style;
      // The style's own divider and paddings are captured as starting values, and every adjustment
      // starts from these rather than from values already written back into the style, so repeated
      // recalculation does not compound.
      _scrollIndicationArguments.currentSpacing      = _style.getDividerSize();
      _scrollIndicationArguments.currentPaddingStart = _style.getPaddingLeft();
      _scrollIndicationArguments.currentPaddingEnd   = _style.getPaddingRight();

      // With scroll indication on, the list gets the adjusted style from
      // adjustSpacingForScrollIndication instead of this one directly.
      if (_hasScrollIndication)
      {
         adjustSpacingForScrollIndication();
      }
      else
      {
         _listUI.applyStyle(style);
      }
   }




   //}===============================  NEWS LIST INTERFACE  ===============================


   public ComponentUI getNews()
   {
      return _listUI;
   }




   public void setNewsGroupId(Ident32 newsGroupId)
   {
      // Detach from the previous group first so its later updates no longer rebuild this list.
      if (_newsGroupObservable != null)
      {
         _newsGroupObservable.removeObserver(this);
      }

      _newsGroupObservable = NewsGroup.load(newsGroupId);
      // Registers this controller so onNewsGroupUpdated or onNewsGroupUnavailable report the
      // group's state.
      _newsGroupObservable.addObserver(this, true);
   }




   @SuppressWarnings("unchecked")
   public void setItemClass(Class<? extends Item<?> > itemClass)
   {
      // Passing the class already set does nothing.
      if (!Objects.equals(_itemClass, itemClass))
      {
         _itemClass = itemClass;
         // A throwaway instance is created only to read its width for the scroll calculation; for
         // classes that are not NewsEntryItem, itemSize keeps its previous value.
         Item<?> item = _factory.create(itemClass);

         if (item instanceof NewsEntryItem)
         {
            _scrollIndicationArguments.itemSize = ((NewsEntryItem)item).getItemWidth();
         }

         // Existing rows are rebuilt so they carry the new product id.
         updateModels();
      }
   }




   //}========================  VIEW CONTROLLER PART INTERFACE  ===========================




   public void setParentViewController(ViewController viewController)
   {
      // The parent view controller becomes the receiver of OpenNewsEvent, and this controller is
      // registered on it as an appearance listener.
      setEventHandler(viewController);
      viewController.addOnAppearanceListener(this);
   }




   //}========================  HORIZONTAL NEWS GROUP CONTROLLER  ============================


   public void setEnableScrollIndication(boolean enableScrollIndication)
   {
      // Only stores the flag; it takes effect at the next applyStyle, updateModels or
      // configuration change and does not undo adjustments already written into the style.
      _hasScrollIndication = enableScrollIndication;
   }




   //}========================  NEWS GROUP OBSERVER INTERFACE  =============================


   public void onNewsGroupUnavailable(Ident32 newsGroupId, int errorCode, int errorFlags)
   {
      // Empties the list without recalculating spacing.
      _listUI.setModels(Collections.emptyList());
   }




   public void onNewsGroupUpdated(NewsGroup news)
   {
      // Keep the group for handleEvent, then rebuild rows and, if enabled, spacing.
      _newsGroup = news;
      updateModels();
   }



   //}========================  EVENT HANDLER INTERFACE  ===================================




   public boolean handleEvent(Event event)
   {
      boolean handled = false;

      if (event instanceof ItemClickEvent)
      {
         // Item clicks count as handled even when no parent handler is set; other events return
         // false.
         handled = true;

         // Rows are built in the order of getNewsEntryIds, so the click position lines up with the
         // list of ids passed here.
         OpenNewsEvent openNewsEvent = new OpenNewsEvent(_newsGroup.getNewsEntryIds(), ((ItemClickEvent)event).getPosition());
         if (_eventHandler != null)
         {
            _eventHandler.handleEvent(openNewsEvent);
         }
      }

      return handled;
   }




   //}========================  LIFECYCLE LISTENER INTERFACE  ==============================




   public void onAppear() { }




   public void onDisappear() { }




   public void onDestroy() { }




   /**
    * A configuration change can alter the screen width, so the available space is re-read and
    * spacing recomputed; without scroll indication nothing happens.
    */
   public void onConfigurationChanged(Configuration newConfig)
   {
      if (_hasScrollIndication)
      {
         _scrollIndicationArguments.availableSpace = StyleUtil.getScreenWidth();
         adjustSpacingForScrollIndication();
      }
   }




   //}===============================  INTERNAL  ==========================================


   protected void adjustSpacingForScrollIndication()
   {
      // The util's spacing and padding results replace those in the stored style before it is
      // reapplied to the list.
      ScrollIndicationUtil.ScrollIndicationResult result = ScrollIndicationUtil.calculateScrollIndication(_scrollIndicationArguments);
      _style.setDividerSize(result.spacing);
      _style.setPaddingLeft(result.paddingStart);
      _style.setPaddingRight(result.paddingEnd);
      _listUI.applyStyle(_style);
   }




   @SuppressWarnings({"rawtypes", "unchecked"})
   private void updateModels()
   {
      // Only an available group yields rows; otherwise itemCount drops to 0 while the list keeps
      // its current models.
      if (_newsGroup != null && _newsGroup.isAvailable())
      {
         List models = new ArrayList<>();

         for (Ident32 newsEntryId : _newsGroup.getNewsEntryIds())
         {
            // One model per entry id in the group's order, so a group with 3 ids gives 3 rows and
            // an itemCount of 3.
            NewsEntryIdModel model = new NewsEntryIdModel(newsEntryId);

            if (_itemClass != null)
            {
               // Overrides the NewsEntryItem default that the model constructor sets.
               model.setProductId(_itemClass);
            }

            models.add(model);
         }

         _listUI.setModels(models);
         _scrollIndicationArguments.itemCount = models.size();
      }
      else
      {
         _scrollIndicationArguments.itemCount = 0;
      }


      // Recomputed after every model change because the item count feeds the calculation.
      if (_hasScrollIndication)
      {
         adjustSpacingForScrollIndication();
      }
   }



}
