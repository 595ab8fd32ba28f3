/*
 * Drives the account screen: it shows a vertical list whose items come from
 * AccountItemModelsFactory, followed by a trailing last-synced item. On creation it subscribes to
 * role, price-visibility and login changes and requests the shop's About data. Each of those
 * callbacks rebuilds the whole list. Rebuilds are suppressed until onCreateView sets _isReady, and
 * onCreateView then draws whatever has arrived. A custom DiffUtil callback lets the list update
 * existing rows in place instead of replacing them. onDestroy removes the same three listeners and
 * detaches from the About object.
 */
package com.pelmeria.android.component.account;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.pelmeria.android.App;
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.account.item.LastSyncedItemModel;
import com.pelmeria.android.component.account.item.TwoLinesItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.model.shop.about.AboutObserver;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.login.LoginListener;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.decor.SkipLastChildDividerItemDecoration;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;
import java.util.Objects;

@Product(path = "commerce", productId = AccountViewController.class)
public class DefaultAccountViewController extends ViewControllerBase
    implements LoginListener, RoleObserver, AccountViewController, AboutObserver,
    ComponentAssembly, PriceVisibilityListener {

  private static final TrackContext TRACK_CONTEXT = DefaultTrackContext.Account;

  /**
   * False until onCreateView runs. Before that, _ui has not been returned as a view, and
   * updateListItems does nothing.
   */
  private boolean _isReady;
  /**
   * Last About received from the shop, or null if none has loaded or loading failed; the item
   * factory receives it as is.
   */
  private About _about;
  private VerticalListUI _ui;
  @Inject
  private Context _context;
  protected AccountItemModelsFactory _accountItemModelsFactory;

  @Override
  public boolean handleEvent(Event event) {
    // Fills in the account track context only when the event has none, so events already tagged by
    // an inner component keep their own context.
    if (event instanceof TrackableEvent) {
      TrackableEvent trackableEvent = (TrackableEvent) event;
      if (trackableEvent.getTrackContext() == null) {
        trackableEvent.setTrackContext(TRACK_CONTEXT);
      }
    }
    return super.handleEvent(event);
  }

  @Override
  public View onCreateView(LayoutInflater inflater) {

    setTitle(_context.getString(R.string.account));
    _isReady = true;
    // Callbacks that arrived before the view existed were skipped, so the list is built here from
    // the current _about.
    updateListItems();
    return _ui.getRoot();
  }

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {

    // The UI, its event routing and its diff callback are set up here, so assemble must run before
    // onCreateView uses _ui.
    _ui = factory.create(VerticalListUI.class);
    _ui.setEventHandler(this);
    _ui.setDiffCallback(createDiffCallback());
    ListStyle listStyle = factory.create(AccountListStyle.class);
    // The divider color and size are read before they are zeroed below; they are reused for the
    // item decoration, and swapping the order would give the decoration a transparent, zero-size
    // divider.
    int dividerColor = listStyle.getDividerColor();
    float dividerSize = listStyle.getDividerSize();
    // disable default dividers
    listStyle.setDividerColor(Color.TRANSPARENT);
    listStyle.setDividerSize(0);
    _ui.applyStyle(listStyle);
    _accountItemModelsFactory = factory.create(AccountItemModelsFactory.class);
    // Draws dividers through a decoration that uses the style's original values, in place of the
    // list's built-in dividers.
    SkipLastChildDividerItemDecoration divider = new SkipLastChildDividerItemDecoration(
        DividerItemDecoration.VERTICAL, dividerColor, dividerSize);
    _ui.addItemDecoration(divider);
  }

  /*
     Implements ViewController interface.
   */

  @Override
  public void onAppear() {
    super.onAppear();
    getApp().getTracker().trackAppView(DefaultTrackCategory.Account, TRACK_CONTEXT);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    App app = getApp();
    // Passing false means the observer is not called at once; the first rebuild comes from
    // onCreateView.
    app.getAccount().addRoleObserver(this, false/*not notify now*/);
    app.getUser_2().getPriceVisibility().addPriceVisibilityListener(this);
    app.getLoginService().addLoginListener(this);

    // Without a shop no About request is made, so _about stays null and the about section is built
    // from null.
    Shop shop = app.getShop();
    if (shop != null) {
      shop.loadAbout(this);
    }
  }

  @Override
  public void onDestroy() {
    App app = App.getInstance();
    // Removes the same three listeners registered in onCreate, so the destroyed controller stops
    // receiving rebuild callbacks.
    app.getAccount().removeRoleObserver(this);
    app.getUser_2().getPriceVisibility().removePriceVisibilityListener(this);
    app.getLoginService().removeLoginListener(this);

    // If an About was received, this stops observing it and drops the reference.
    if (_about != null) {
      _about.removeObserver(this);
      _about = null;
    }
    super.onDestroy();
  }

  /*
     Implements AboutObserver interface.
   */
  @Override
  public void onAboutUpdated(About about) {
    _about = about;
    updateListItems();
  }

  /*
      Implements AboutObserver::onAboutUnavailable interface.
    */
  @Override
  public void onAboutUnavailable(Ident ident, int errorCode, int errorDescription) {
    // Clearing _about makes the rebuilt list look as if no About data were loaded; the error code
    // and description are not shown.
    _about = null;
    updateListItems();
  }

  @Override
  public void onPriceVisibilityChanged(PriceVisibility visibility) {
    updateListItems();
  }

  /*
    Implements LoginListener interface.
  */
  @Override
  public void onSessionChanged(String sessionId) {
    updateListItems();
  }

  /*
    Implements RoleObserver interface.
   */
  @Override
  public void onRoleUpdated(Role role) {
    updateListItems();
  }

  /**
   * Every observer callback calls this, and each call rebuilds the full model list and hands it to
   * the UI for diffing.
   */
  protected void updateListItems() {
    if (_isReady) {
      setModels(createItemModels());
    }
  }

  /*
    Creates the item models shown in the list.
   */
  protected List<ItemModel> createItemModels() {

    List<ItemModel> itemModels = _accountItemModelsFactory.create(_about);
    // The last-synced item is appended to the list the factory returns, so that list must accept
    // additions.
    itemModels.add(createLastSyncedItemModel());
    return itemModels;
  }

  /*
    Sets new model to list.
   */
  protected void setModels(List<ItemModel> itemModels) {
    _ui.setModels(itemModels);
  }

  /*
    Returns "last sync" item model.
   */
  protected ItemModel createLastSyncedItemModel() {

    return new LastSyncedItemModel();
  }

  /*
    Compares objects on list update.
   */
  protected DiffUtil.ItemCallback<ItemModel> createDiffCallback() {
    // Matches item identity by type-specific keys so DiffUtil can move or rebind rows instead of
    // recreating them.
    return new DiffUtil.ItemCallback<ItemModel>() {
      @Override
      public boolean areItemsTheSame(@NonNull ItemModel oldItem, @NonNull ItemModel newItem) {

        if (oldItem instanceof TwoLinesItemModel && newItem instanceof TwoLinesItemModel) {
          TwoLinesItemModel oldItemIsTwoLinesItem = (TwoLinesItemModel) oldItem;
          TwoLinesItemModel newItemIsTwoLinesItem = (TwoLinesItemModel) newItem;
          // Two-line items are the same row when the icon id and title match; the old item's title
          // must not be null because it is dereferenced.
          return oldItemIsTwoLinesItem.iconId == newItemIsTwoLinesItem.iconId
              && oldItemIsTwoLinesItem.title.equals(newItemIsTwoLinesItem.title);

        } else if (oldItem instanceof SectionHeaderModel
            && newItem instanceof SectionHeaderModel) {
          SectionHeaderModel oldItemIsHeader = (SectionHeaderModel) oldItem;
          SectionHeaderModel newItemIsHeader = (SectionHeaderModel) newItem;
          // Section headers match by title, compared null-safely, so two untitled headers also
          // count as the same item.
          return Objects.equals(oldItemIsHeader.title, newItemIsHeader.title);

        } else {
          // Only last-synced items match any other item of their own class; every other type pair
          // is never treated as the same item and is replaced.
          return oldItem instanceof LastSyncedItemModel
              && newItem instanceof LastSyncedItemModel;
        }
      }

      @Override
      public boolean areContentsTheSame(@NonNull ItemModel oldItem, @NonNull ItemModel newItem) {

        // For example, two items with the same icon and title whose subtitle changes from one
        // string to another are the same item with changed content, so the row is rebound in
        // place.
        if (oldItem instanceof TwoLinesItemModel && newItem instanceof TwoLinesItemModel) {
          TwoLinesItemModel oldTwoLinesItemModel = (TwoLinesItemModel) oldItem;
          TwoLinesItemModel newTwoLinesItemModel = (TwoLinesItemModel) newItem;

          return oldTwoLinesItemModel.iconId == newTwoLinesItemModel.iconId
              && Objects.equals(oldTwoLinesItemModel.title, newTwoLinesItemModel.title)
              && Objects
                  .equals(oldTwoLinesItemModel.subtitle, newTwoLinesItemModel.subtitle);
        }
        // Every other pair of matching items is reported unchanged, so headers and the last-synced
        // row are not rebound when their identity matches.
        return true;
      }
    };
  }
}
