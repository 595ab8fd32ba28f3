/*
 * Menu item that adds an article to the basket at the quantity picked in the picker. Selecting it
 * runs applyValue, which builds a QuantityValidator from the picker model's step and limits. It
 * then tracks and applies the confirmed quantity. applyWith creates the basket position through
 * ListUtil and announces it with a PositionAddedToBasketEvent. The item is enabled for a positive
 * quantity when the role may update the basket.
 */
package com.pelmeria.android.component.common.positionedit.optionmenu;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.component.common.positionedit.QuantityValidator;
import com.pelmeria.android.component.common.positionedit.event.PositionAddedToBasketEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(
		path = "commerce",
		productId = AddArticleToBasketMenuItemController.class
)
public class DefaultAddArticleToBasketMenuItemController
		extends PickerOptionMenuItemControllerBase
		implements AddArticleToBasketMenuItemController {

	/**
	 * Article set by init; applyValue dereferences it, so init must run first.
	 */
	private Article _article;


	/**
	 * Item id 101 with the "add" label; the add-position controller uses the same id.
	 */
	public DefaultAddArticleToBasketMenuItemController() {
		super(
				101,
				R.string.add
		);
	}


	/**
	 * Article, quantity and picker model must be non-null. The event handler and text model may be
	 * null, since fireEvent and applyWith check for that.
	 */
	@Override
	public void init(Article article, Quantity quantity, QuantityPickerModel quantityPickerModel, EventHandler eventHandler, StringEditTextModel textModel) {
		ValidationUtil.validateNotNull(article, "article");
		ValidationUtil.validateNotNull(quantity, "quantity");
		ValidationUtil.validateNotNull(quantityPickerModel, "quantityPickerModel");

		super.init(quantity, quantityPickerModel, eventHandler, textModel);
		_article = article;
	}


	@Override
	public void applyWith(int quantity) {
		String userRemark;

		// Without a text model the position is created with an empty remark.
		if (_textModel != null) {
			userRemark = _textModel.getValue();
		} else {
			userRemark = "";
		}

		Position position = ListUtil.addToBasket(_article, quantity, userRemark);
		fireEvent(new PositionAddedToBasketEvent(position));
	}


	@Override
	protected final void applyValue() {
		// The quantity is read at the moment the item is selected, not when it was enabled.
		int quantity = _quantity.getValue();
		Ident32 articleId = _article.getArticleId();

		QuantityValidator quantityValidator = new QuantityValidator(
				_quantityPickerModel.getQuantityStep(),
				_quantityPickerModel.getMinimumQuantity(),
				_quantityPickerModel.getMaximumQuantity()
		);

		// Tracking and adding run only for a valid quantity or a correction the user accepted.
		quantityValidator.validateQuantity(_context, quantity, (validatedQuantity, changed) -> {
			trackAction(articleId, validatedQuantity);
			applyWith(validatedQuantity);
		});
	}


	/**
	 * Only positivity and the basket permission are checked here; the maximum is enforced later by
	 * the validator's dialog.
	 */
	@Override
	public boolean isItemEnabled(int quantity, Role role) {
		return quantity > 0 && role.hasPermission(Permission.UPDATE_BASKET);
	}


	/**
	 * Every quantity maps to the same export-to-basket action.
	 */
	@Override
	protected TrackAction getTrackActionForQuantity(int quantity) {
		return DefaultTrackAction.ExportToBasket;
	}
}
