/*
 * Menu item that copies an existing position into the basket at the picked quantity. applyValue
 * first writes the text model's remark onto the position, then validates the quantity against the
 * picker model's step and limits. On confirmation it tracks the action and calls applyWith.
 * applyWith sets the quantity on the position and copies it through ListUtil. It then fires
 * PositionAddedToBasketEvent with the same position object.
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
		productId = AddPositionToBasketMenuItemController.class
)
public class DefaultAddPositionToBasketMenuItemController
		extends PickerOptionMenuItemControllerBase
		implements AddPositionToBasketMenuItemController {

	/**
	 * Position supplied by init; applyValue and applyWith change its remark and quantity in place.
	 */
	private Position _position;


	public DefaultAddPositionToBasketMenuItemController() {
		super(
				101,
				R.string.add
		);
	}


	@Override
	public void init(Position position, Quantity quantity, QuantityPickerModel quantityPickerModel, EventHandler eventHandler, StringEditTextModel textModel) {
		ValidationUtil.validateNotNull(position, "position");
		ValidationUtil.validateNotNull(quantity, "quantity");
		ValidationUtil.validateNotNull(quantityPickerModel, "quantityPickerModel");

		super.init(quantity, quantityPickerModel, eventHandler, textModel);
		_position = position;
	}


	/**
	 * The quantity is stored on the position before copying, so the copy carries the validated
	 * amount.
	 */
	@Override
	public void applyWith(int quantity) {
		_position.setQuantity(quantity);
		ListUtil.copyToBasket(_position);
		fireEvent(new PositionAddedToBasketEvent(_position));
	}


	@Override
	protected final void applyValue() {
		int quantity = _quantity.getValue();
		// Null when the position is not an ArticlePosition; trackAction then leaves the article id
		// unset.
		Ident32 articleId = getArticleIdForPosition(_position);
		// The remark is written before validation, so it stays on the position even if the
		// correction dialog is cancelled.
		if (_textModel != null) {
			_position.setUserRemark(_textModel.getValue());
		}
		QuantityValidator quantityValidator = new QuantityValidator(
				_quantityPickerModel.getQuantityStep(),
				_quantityPickerModel.getMinimumQuantity(),
				_quantityPickerModel.getMaximumQuantity()
		);

		quantityValidator.validateQuantity(_context, quantity, (validatedQuantity, changed) -> {
			trackAction(articleId, validatedQuantity);
			applyWith(validatedQuantity);
		});
	}


	@Override
	public boolean isItemEnabled(int quantity, Role role) {
		// Unlike the add-article item, a raw quantity above the picker maximum disables the item
		// here.
		return quantity > 0 && role.hasPermission(Permission.UPDATE_BASKET) && quantity <= _quantityPickerModel.getMaximumQuantity();
	}


	@Override
	protected TrackAction getTrackActionForQuantity(int quantity) {
		return DefaultTrackAction.ExportToBasket;
	}
}
