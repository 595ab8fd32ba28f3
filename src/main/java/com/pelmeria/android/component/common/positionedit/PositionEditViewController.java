/*
 * Runs the picker dialog for editing an existing position, with a single save menu item and
 * support for deletion. Deleting first sends a PositionRemove tracking event for standard article
 * positions, then deletes through the permission-checked handler. Edit and delete both finish the
 * view. Tracking events are handled by a DefaultEventHandler that exists only after create has
 * run.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.component.common.positionedit.event.PositionEditedEvent;
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController;
import com.pelmeria.android.component.common.positionedit.optionmenu.SavePositionMenuItemController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.DefaultEventHandler;
import com.pelmeria.android.event.technical.DeleteEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.component.quantity_picker.PositionQuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Arrays;
import java.util.List;

public class PositionEditViewController extends QuantityPickerControllerWrapper implements PositionDeleteHandler.Callback {

  protected static final boolean LOG_DEBUG = false;

  protected DefaultEventHandler _trackEventHandler;
  protected Position _position;
  protected PositionDeleteHandler _positionDeleteHandler;

  /**
   * _position must be set before createQuantityPickerModel, which reads it. The remark text starts
   * from the position's stored remark.
   */
  public PositionEditViewController(Position position) {
    _position = position;

    _quantityPickerModel = createQuantityPickerModel();

    _positionDeleteHandler = new PositionDeleteHandler(_position, this);

    _quantity = new Quantity(_position.getQuantity());

    _textModel = new StringEditTextModel();
    _textModel.setValue(_position.getUserRemark());
  }

  /**
   * The track handler needs the activity and navigation controller, so it can only be built after
   * super.create. Until then tracking events are skipped.
   */
  @Override
  public View create(App app, ActivityBase activity, Context context) {
    View result = super.create(app, activity, context);

    _trackEventHandler = new DefaultEventHandler(activity, getNavigationController(), null);

    return result;
  }

  @Override
  public boolean handleEvent(Event event) {
    boolean handled = true;

    // Tracking runs before onDeleted, so it reports the quantity the position had before the
    // handler sets it to 0. Example: removing 4 units is tracked as 4, not 0.
    if (event instanceof DeleteEvent) {
      if (_trackEventHandler != null && _position instanceof StandardArticlePosition) {
        StandardArticlePosition position = (StandardArticlePosition) _position;
        Ident32 articleId = position.getArticleId();
        int quantity = position.getQuantity();

        TrackActionEvent trackEvent = new TrackActionEvent(_trackCategory, _trackContext
                , DefaultTrackAction.PositionRemove, articleId, quantity);

        _trackEventHandler.handleEvent(trackEvent);
      }

      if (_quantityPickerModel.canDelete()) {
        _positionDeleteHandler.onDeleted();
      }
    } else if (event instanceof PositionEditedEvent) {
      finish(((PositionEditedEvent) event).getPosition());
    } else if (event instanceof TrackActionEvent && _trackEventHandler != null) {
      handled = _trackEventHandler.handleEvent(event);
    } else {
      handled = false;
    }

    // Covers both unknown events and tracking events the track handler did not consume.
    if (!handled) {
      handled = super.handleEvent(event);
    }

    return handled;
  }

  /**
   * Reached only when the role may update the basket, since the handler checks the permission
   * first.
   */
  @Override
  public void onPositionDeleted(Position position) {
    finish(position);
  }

  /**
   * Tracking info is copied here because setTrackInfo only updates controllers already in the
   * list.
   */
  @Override
  protected List<PickerOptionMenuItemController> createOptionsMenuControllers() {
    SavePositionMenuItemController savePositionMenuItemController;

    savePositionMenuItemController = Factory.instance.create(SavePositionMenuItemController.class, getContext());

    savePositionMenuItemController.init(_position, _quantity, _quantityPickerModel, this, _textModel);
    savePositionMenuItemController.setTrackCategory(_trackCategory);
    savePositionMenuItemController.setTrackContext(_trackContext);

    return Arrays.asList(savePositionMenuItemController);
  }

  /**
   * Protected hook so subclasses can supply a different picker model. It is called from the
   * constructor.
   */
  protected QuantityPickerModel createQuantityPickerModel() {
    return new PositionQuantityPickerModel(_position);
  }
}
