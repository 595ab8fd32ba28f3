/*
 * Runs the picker dialog for adding a new position to the basket, offering a single add-to-basket
 * menu item. The picker model is chosen by position type, and an add event is tracked and closes
 * the view. The event is still passed on to the base handler afterwards.
 */
package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.component.common.positionedit.event.PositionAddedToBasketEvent;
import com.pelmeria.android.component.common.positionedit.optionmenu.AddPositionToBasketMenuItemController;
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.component.quantity_picker.ArticleQuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.DefaultQuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.PositionQuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Arrays;
import java.util.List;

public class PositionAddViewController extends QuantityPickerControllerWrapper {

  protected static final boolean LOG_DEBUG = false;

  protected Position _position;

  /**
   * The text model must exist before setPosition runs. At construction no picker controller exists
   * yet, so setPosition only stores the models for createView to use later.
   */
  public PositionAddViewController(Position position) {
    _textModel = new StringEditTextModel();
    setPosition(position);
  }

  /**
   * Unlike the other picker controllers, this one does not return after finishing. The add event
   * also goes to super.handleEvent, and its result becomes the return value.
   */
  @Override
  public boolean handleEvent(Event event) {
    if (event instanceof PositionAddedToBasketEvent) {
      Position position = ((PositionAddedToBasketEvent) event).getPosition();

      PositionTrackerUtil.trackExportToBasketEvent(position, _trackCategory, _trackContext);
      finish(position);
    }

    return super.handleEvent(event);
  }

  /**
   * The only menu item shares this controller's picker model, quantity and remark text, so
   * whatever the user picks is what gets added.
   */
  @Override
  protected List<PickerOptionMenuItemController> createOptionsMenuControllers() {
    AddPositionToBasketMenuItemController addToBasketMenuItemController =
            Factory.instance.create(AddPositionToBasketMenuItemController.class, getContext());

    addToBasketMenuItemController.init(_position, _quantity, _quantityPickerModel, this, _textModel);

    addToBasketMenuItemController.setTrackCategory(_trackCategory);
    addToBasketMenuItemController.setTrackContext(_trackContext);

    return Arrays.asList(addToBasketMenuItemController);
  }

  /**
   * Protected so subclasses can choose another model. ConfigArticlePosition is tested before
   * ArticlePosition, so a position matching both gets a position-based model with delete disabled.
   * Plain article positions take their rules from the article loaded in the observable. Anything
   * else falls back to a default model.
   */
  protected QuantityPickerModel createQuantityPickerModel(Position position) {
    QuantityPickerModel quantityPickerModel;

    if (position instanceof ConfigArticlePosition) {
      PositionQuantityPickerModel model = new PositionQuantityPickerModel(position);
      model.setCanDelete(false);

      quantityPickerModel = model;
    } else if (position instanceof ArticlePosition) {
      ArticlePosition articlePosition = (ArticlePosition) position;
      Article.Observable articleObservable = articlePosition.getArticleObservable();
      Article article = articleObservable.getUnsafeModel();

      quantityPickerModel = new ArticleQuantityPickerModel(article);
    } else {
      quantityPickerModel = new DefaultQuantityPickerModel(1, false, false);
    }

    return quantityPickerModel;
  }

  /**
   * Takes the starting count from the position into a new Quantity. If the picker view already
   * exists, the new model and quantity are pushed into it so the screen follows the new position.
   */
  private void setPosition(Position position) {
    _position = position;

    int quantity = _position.getQuantity();

    _quantityPickerModel = createQuantityPickerModel(_position);
    _quantity = new Quantity(quantity);

    if (_quantityPickerController != null) {
      _quantityPickerController.setModel(_quantityPickerModel);
      _quantityPickerController.setQuantity(_quantity);
    }
  }
}
