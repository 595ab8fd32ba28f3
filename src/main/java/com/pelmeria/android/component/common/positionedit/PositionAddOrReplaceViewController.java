/*
 * Runs the picker dialog for a position that can either be saved in place or added to the basket
 * as a new entry. The save menu item works on the position's own picker model, while the add item
 * gets a separate picker model built on a temporary copy of the position. One shared Quantity
 * drives both items: an observer swaps the visible menu items between save-only and save-plus-add
 * as the count crosses zero. Delete, edit and add events each end by tracking the action and
 * calling finish, which closes the view and reports to the listener.
 */
package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.component.common.positionedit.event.PositionAddedToBasketEvent;
import com.pelmeria.android.component.common.positionedit.event.PositionEditedEvent;
import com.pelmeria.android.component.common.positionedit.optionmenu.AddPositionToBasketMenuItemController;
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController;
import com.pelmeria.android.component.common.positionedit.optionmenu.SavePositionMenuItemController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.technical.DeleteEvent;
import com.pelmeria.android.model.component.quantity_picker.PositionQuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.shop.quantity.QuantityObserver;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself with the delete handler and with the quantity, so deletions and quantity
 * changes come back through onPositionDeleted and onQuantityUpdated.
 */
public class PositionAddOrReplaceViewController extends QuantityPickerControllerWrapper implements
        PositionDeleteHandler.Callback, QuantityObserver {

  protected static final boolean LOG_DEBUG = App.LOG_DEBUG;
  private AddPositionToBasketMenuItemController _addToBasketMenuItemController;
  private SavePositionMenuItemController _savePositionMenuItemController;
  private Position _position;
  private QuantityPickerModel _addQuantityPickerModel;
  protected PositionDeleteHandler _positionDeleteHandler;

  /**
   * Models are built here because createView in the base class reads _quantityPickerModel,
   * _quantity and _textModel later. The remark text starts from the position's stored user remark.
   */
  public PositionAddOrReplaceViewController(Position position) {
    _position = position;
    _positionDeleteHandler = new PositionDeleteHandler(position, this);
    _quantityPickerModel = new PositionQuantityPickerModel(_position, true);
    // The add item gets its own picker model, so limits or delete rules for the add action come
    // from the temporary copy rather than the edited position.
    _addQuantityPickerModel = createAddButtonPickerModel(_position);
    _quantity = new Quantity(_position.getQuantity());
    // From here on, every change to the shared quantity calls onQuantityUpdated, which keeps the
    // menu items in step with the count.
    _quantity.addObserver(this, false);

    _textModel = new StringEditTextModel();
    _textModel.setValue(_position.getUserRemark());
  }

  /**
   * A DeleteEvent is consumed and returns true even when the model forbids deletion. In that case
   * nothing happens. Only unrecognised events reach the base class.
   */
  @Override
  public boolean handleEvent(Event event) {
    if (event instanceof DeleteEvent) {
      if (_quantityPickerModel.canDelete()) {
        _positionDeleteHandler.onDeleted();
      }
    } else if (event instanceof PositionEditedEvent) {
      Position position = ((PositionEditedEvent) event).getPosition();

      PositionTrackerUtil.trackEditPositionEvent(position, _trackCategory, _trackContext);
      finish(position);
    } else if (event instanceof PositionAddedToBasketEvent) {
      Position position = ((PositionAddedToBasketEvent) event).getPosition();

      PositionTrackerUtil.trackExportToBasketEvent(position, _trackCategory, _trackContext);
      finish(position);
    } else {
      return super.handleEvent(event);
    }
    return true;
  }

  /**
   * Uses the field rather than the argument. Both are the same object, because the handler was
   * built with _position. The deletion is tracked as an edit.
   */
  @Override
  public void onPositionDeleted(Position position) {
    PositionTrackerUtil.trackEditPositionEvent(_position, _trackCategory, _trackContext);
    finish(_position);
  }

  /**
   * Copies tracking info in here because setTrackInfo only reaches controllers that already exist
   * in _menuItemControllers. The save item shares the edited position's picker model and is
   * relabelled "replace". The add item uses the separate add model.
   */
  @Override
  protected List<PickerOptionMenuItemController> createOptionsMenuControllers() {
    _addToBasketMenuItemController = Factory.instance.create(AddPositionToBasketMenuItemController.class, getContext());
    _savePositionMenuItemController = Factory.instance.create(SavePositionMenuItemController.class, getContext());

    _addToBasketMenuItemController.init(_position, _quantity, _addQuantityPickerModel, this, _textModel);
    _savePositionMenuItemController.init(_position, _quantity, _quantityPickerModel, this, _textModel);

    _addToBasketMenuItemController.setTrackCategory(_trackCategory);
    _addToBasketMenuItemController.setTrackContext(_trackContext);

    _savePositionMenuItemController.setTrackCategory(_trackCategory);
    _savePositionMenuItemController.setTrackContext(_trackContext);

    _savePositionMenuItemController.setLabelResId(R.string.replace);

    return Arrays.asList(_addToBasketMenuItemController, _savePositionMenuItemController);
  }

  /**
   * The size checks make each branch run once per crossing. Example: going from 3 to 0 finds two
   * items, switches to the save item alone and redraws. Going from 0 to 2 finds one item, restores
   * both and redraws. Going from 2 to 5 changes nothing.
   */
  @Override
  public void onQuantityUpdated(Quantity observable, int quantity) {
    if (quantity == 0 && _menuItemControllers.size() != 1) {
      _menuItemControllers = Collections.singletonList((PickerOptionMenuItemController) _savePositionMenuItemController);
      invalidateOptionsMenu();
    }
    if (quantity > 0 && _menuItemControllers.size() == 1) {
      _menuItemControllers = Arrays.asList(_addToBasketMenuItemController, _savePositionMenuItemController);
      invalidateOptionsMenu();
    }
  }

  /**
   * Builds the add picker model on a temporary resource model created from the position's
   * getPosition() value. The edited position itself is not used by this picker.
   */
  private QuantityPickerModel createAddButtonPickerModel(Position position) {
    Position tempPosition = (Position) CoreService.getResourceModelManager()
            .createTempModel(101, position.getPosition());

    return new PositionQuantityPickerModel(tempPosition);
  }
}
