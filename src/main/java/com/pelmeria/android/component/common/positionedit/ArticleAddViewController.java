/*
 * Quantity picker controller for adding an article to the basket. The constructor sets up the text
 * model, the quantity and an article picker model. The options menu gets one add-to-basket
 * controller that shares them. When a PositionAddedToBasketEvent arrives, the position is tracked
 * and the controller finishes with it.
 */
package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.component.common.positionedit.event.PositionAddedToBasketEvent;
import com.pelmeria.android.component.common.positionedit.optionmenu.AddArticleToBasketMenuItemController;
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.component.quantity_picker.ArticleQuantityPickerModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Arrays;
import java.util.List;

public class ArticleAddViewController extends QuantityPickerControllerWrapper {
	protected static final boolean LOG_DEBUG = false;

	protected Article _article;

	public ArticleAddViewController(Article article, int initialQuantity) {
        // Created here so the add-to-basket menu controller receives this same remark text model.
        _textModel = new StringEditTextModel();
		this.setupFieldsAndControllers(article, initialQuantity);
	}

    @Override
	public boolean handleEvent(Event event) {
		// Tracking and finishing run before the event is passed on; the superclass still receives
		// every event, this one included.
		if (event instanceof PositionAddedToBasketEvent) {
			Position _position = ((PositionAddedToBasketEvent)event).getPosition();
			PositionTrackerUtil.trackExportToBasketEvent(_position, this._trackCategory, this._trackContext);
			this.finish(_position);
		}

		return super.handleEvent(event);
	}

	@Override
	protected List<PickerOptionMenuItemController> createOptionsMenuControllers() {
		AddArticleToBasketMenuItemController controller = Factory.instance.create(AddArticleToBasketMenuItemController.class, this.getContext());
		controller.init(this._article, this._quantity, this._quantityPickerModel, this, _textModel);
        controller.setTrackCategory(this._trackCategory);
        controller.setTrackContext(this._trackContext);

		// A fixed-size list holding the single add-to-basket controller.
		return (Arrays.<PickerOptionMenuItemController>asList(controller));
	}
	private void setupFieldsAndControllers(Article _article, int _initialQuantity) {
		// The start quantity is raised to at least one quantity step but is not rounded: 0 with a
		// step of 5 becomes 5, while 12 stays 12.
		_initialQuantity = Math.max(_initialQuantity, _article.getQuantityStep());
		this._article = _article;
		this._quantity = new Quantity(_initialQuantity);
		this._quantityPickerModel = new ArticleQuantityPickerModel(_article) ;

		// An existing picker controller is pointed at the new model and quantity; otherwise they
		// are only stored.
		if (this._quantityPickerController != null) {
			this._quantityPickerController.setModel(this._quantityPickerModel);
			this._quantityPickerController.setQuantity(this._quantity);
		}
	}
}
