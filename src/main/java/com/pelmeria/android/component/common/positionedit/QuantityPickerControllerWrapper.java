/*
 * Shared base for the quantity picker dialogs. Subclasses prepare the quantity, picker model and
 * remark model in their constructors. onCreateView then asks for the option menu controllers and
 * builds a fresh QuantityPickerController from those fields, with this controller as its event
 * handler. Menu preparation and selection are handed to every menu controller in the list. finish
 * sends a CloseEvent through handleEvent and then reports the position to the listener.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.common.picker.QuantityPickerController;
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

public abstract class QuantityPickerControllerWrapper extends ViewControllerBase {

  /**
   * Starts empty so the menu and tracking loops are harmless before onCreateView replaces it.
   */
  protected List<PickerOptionMenuItemController> _menuItemControllers = new ArrayList<>();
  protected QuantityPickerModel _quantityPickerModel;
  protected QuantityPickerController _quantityPickerController;
  protected Quantity _quantity;
  protected StringEditTextModel _textModel;

  protected QuantityPickerListener _quantityPickerListener;

  protected TrackCategory _trackCategory;
  protected TrackContext _trackContext;

  /**
   * Builds a new picker view from the same quantity and models, so the count and remark survive a
   * configuration change. The menu controllers are kept.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    setContentView(createView());
    super.onConfigurationChanged(newConfig);
  }

  /**
   * The menu controllers are created before the view, so subclasses can rely on their fields being
   * set when the view is built.
   */
  @Override
  public View onCreateView(LayoutInflater inflater) {
    _menuItemControllers = createOptionsMenuControllers();

    return createView();
  }

  /**
   * Every controller sees the item and decides for itself whether it is meant. Returning false
   * leaves the selection open to other handlers.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    for (PickerOptionMenuItemController controller : _menuItemControllers) {
      controller.onOptionsItemSelected(item);
    }

    return false;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    for (PickerOptionMenuItemController controller : _menuItemControllers) {
      controller.onPrepareOptionsMenu(menu);
    }

    return true;
  }

  /**
   * Creates a new picker controller on each call and replaces the field. Setters that act on
   * _quantityPickerController after a rebuild therefore reach the new one.
   */
  public View createView() {
    _quantityPickerController = Factory.instance.create(QuantityPickerController.class, getContext());
    _quantityPickerController.setQuantity(_quantity);
    _quantityPickerController.setModel(_quantityPickerModel);
    _quantityPickerController.setEventHandler(this);
    _quantityPickerController.setPositionTextModel(_textModel);

    return _quantityPickerController.getView();
  }

  public void setQuantityPickerListener(QuantityPickerListener quantityPickerListener) {
    _quantityPickerListener = quantityPickerListener;
  }

  /**
   * Updates only controllers that already exist. Subclasses also copy these fields when creating
   * their controllers, so the call works before or after onCreateView.
   */
  public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
    _trackCategory = trackCategory;
    _trackContext = trackContext;

    for (PickerOptionMenuItemController controller : _menuItemControllers) {
      controller.setTrackContext(_trackContext);
      controller.setTrackCategory(_trackCategory);
    }
  }

  /**
   * The close goes through handleEvent, so a subclass override sees it first before the base class
   * handles it. The listener is told afterwards, and only if one was set.
   */
  protected void finish(Position position) {
    handleEvent(new CloseEvent());

    if (_quantityPickerListener != null) {
      _quantityPickerListener.onPositionSaved(position);
    }
  }

  protected abstract List<PickerOptionMenuItemController> createOptionsMenuControllers();
}
