/*
 * Shows shop configurations in a single-choice list and reports taps to a delegate. The setters
 * store the list and the preselected shop, then call updateView. updateView does nothing until
 * onCreateView has made the adapter through the component factory, and onCreateView calls it once
 * itself, so data set before or after view creation is displayed either way. updateView gives the
 * list to the adapter, finds the row whose domain id matches the selected shop, reattaches the
 * adapter and checks that row. Back presses are swallowed unless cancelling was allowed.
 */
package com.pelmeria.android.component.account.shopselection;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Collections;
import java.util.List;

@Product(path = "commerce", productId = ShopSelectionViewController.class)
public class DefaultShopSelectionViewController extends ViewControllerBase implements
                                                                          ShopSelectionViewController,
                                                                          AdapterView.OnItemClickListener {

  // Compile static logging?
  private static final boolean LOG_DEBUG = App.LOG_DEBUG;

  private ShopConfigAdapter _adapter;
  @Inject
  private ComponentFactory _factory;
  private ListView _listView;
  private ShopConfiguration _selectedShop;
  /**
   * Starts as an empty list so updateView can hand it to the adapter even if no setter has run.
   */
  private List<ShopConfiguration> _shopConfigurations = Collections.emptyList();
  private ShopSelectionDelegate _delegate;
  private boolean _canCancelShopSelection;

  public DefaultShopSelectionViewController() {
    _canCancelShopSelection = false;
    setTitle(R.string.shop_selection);
  }

  @Override
  public void onAppear() {
    super.onAppear();

    App app = App.getInstance();
    app.getTracker().trackAppView(DefaultTrackCategory.Language, DefaultTrackContext.Account);
  }

  @Override
  public void setCanCancelShopSelection(boolean canCancel) {
    _canCancelShopSelection = canCancel;
  }

  @Override
  public boolean onBackPressed() {
    // Returns true without the base back handling, so back does nothing here unless
    // setCanCancelShopSelection(true) was called.
    if (!_canCancelShopSelection) {
      return true;
    }
    return super.onBackPressed();
  }

  @Override
  public void setShopSelectionDelegate(ShopSelectionDelegate delegate) {
    _delegate = delegate;
  }

  @Override
  public void setShopConfigurations(List<ShopConfiguration> shopConfigurations) {
    // A null selection leaves no row checked by updateView.
    setShopConfigurations(shopConfigurations, null);
  }

  @Override
  public void setShopConfigurations(List<ShopConfiguration> shopConfigurations,
                                    ShopConfiguration selectedShop) {
    _shopConfigurations = shopConfigurations;
    _selectedShop = selectedShop;
    updateView();
  }

  @Override
  public void setSelectedShop(ShopConfiguration selectedShop) {
    _selectedShop = selectedShop;
    updateView();
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater) {
    View view = layoutInflater.inflate(R.layout.list_view, null);
    _listView = (ListView) view.findViewById(R.id.list);
    _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    // Created here rather than in the constructor, so updateView calls made earlier return early;
    // the call just below applies any data stored before the view existed.
    _adapter = _factory.create(ShopConfigAdapter.class, getContext());

    updateView();
    return view;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Reads the item back from the list view's own adapter, the one updateView attached.
    ShopConfiguration selectedShop = (ShopConfiguration) _listView.getAdapter().getItem(position);
    if (LOG_DEBUG) {
      Log.d("IFXShop",
          "DefaultShopSelectionViewController.onItemClick() selecting shop " + selectedShop);
    }
    // Without a delegate, a tap only changes the checked row of the single-choice list.
    if (_delegate != null) {
      _delegate.didSelectShop(selectedShop);
    }
  }

  private void updateView() {
    // Before onCreateView neither the adapter nor the list view exists; the stored fields are
    // applied when the view is created.
    if (_adapter == null) {
      return;
    }

    // Inform the adapter.
    _adapter.setShopConfigs(_shopConfigurations);

    // Find out if we need to set default selection.
    Integer selectedListIndex = null;
    if (_selectedShop != null) {
      int selectedDomainId = _selectedShop.getDomainId();
      // Matching is by domain id, not object identity, and the loop never breaks, so with
      // duplicate ids the last match wins: ids [3, 7, 7] with selected id 7 give index 2.
      for (int i = 0; i < _adapter.getCount(); i++) {
        ShopConfiguration shopConfiguration = (ShopConfiguration) _adapter.getItem(i);
        if (shopConfiguration.getDomainId() == selectedDomainId) {
          selectedListIndex = i;
        }
      }
    }

    // Update the list.
    _listView.setAdapter(_adapter);
    if (selectedListIndex != null) {
      _listView.setItemChecked(selectedListIndex, true);
    }
    _listView.setOnItemClickListener(this);
  }
}
