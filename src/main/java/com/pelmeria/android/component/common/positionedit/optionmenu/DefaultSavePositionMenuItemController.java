/*
 * Menu item that saves an edited position, or deletes it when the quantity is zero and the picker
 * model allows deletion. For a non-zero quantity, applyValue writes the remark and validates the
 * quantity against the picker model. It then calls applyWith, which sets the quantity, saves the
 * position and fires PositionEditedEvent. Whether the item is enabled depends on the quantity, the
 * deletion flag, whether the position is read-only, and whether it belongs to the app's basket.
 */
package com.pelmeria.android.component.common.positionedit.optionmenu;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.component.common.positionedit.QuantityValidator;
import com.pelmeria.android.component.common.positionedit.event.PositionEditedEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.DeleteEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(
		path = "commerce",
		productId = SavePositionMenuItemController.class)
public class DefaultSavePositionMenuItemController
		extends PickerOptionMenuItemControllerBase
		implements SavePositionMenuItemController {

	private Position _position;


	/**
	 * Item id 102 with the "Save" label, distinct from the add items' 101.
	 */
	public DefaultSavePositionMenuItemController() {
		super(
				102,
				R.string.Save);
	}


	/**
	 * Position, quantity and picker model must be non-null. The event handler and text model may
	 * be null.
	 */
	@Override
	public void init(Position position, Quantity quantity, QuantityPickerModel quantityPickerModel, EventHandler eventHandler, StringEditTextModel textModel) {
		ValidationUtil.validateNotNull(position, "position");
		ValidationUtil.validateNotNull(quantity, "quantity");
		ValidationUtil.validateNotNull(quantityPickerModel, "quantityPickerModel");

		super.init(quantity, quantityPickerModel, eventHandler, textModel);
		_position = position;
	}


	@Override
	public void applyWith(int quantity) {
		_position.setQuantity(quantity);
		_position.savePosition();
		fireEvent(new PositionEditedEvent(_position));
	}


	@Override
	public boolean isItemEnabled(int quantity, Role role) {
		boolean minimumOk;
		if (getQuantityPickerModel().canDelete()) {
			// zero is allowed here, it means the position gets deleted
			minimumOk = (quantity >= 0);
		} else {
			// Without deletion support, zero disables the item, so only positive quantities can be
			// saved.
			minimumOk = (quantity > 0);
		}
		return minimumOk && isPositionEditable(role);
	}


	@Override
	protected TrackAction getTrackActionForQuantity(int quantity) {
		// Zero is tracked as a removal, matching the delete branch of applyValue.
		if (quantity == 0) {
			return DefaultTrackAction.PositionRemove;
		} else {
			return DefaultTrackAction.PositionQuantityEdit;
		}
	}


	@Override
	protected final void applyValue() {
		int quantity = _quantity.getValue();
		Ident32 articleId = getArticleIdForPosition(_position);

		// The deletion path skips validation and saving entirely. It only tracks the removal and
		// fires a DeleteEvent for the handler to act on.
		if ((quantity == 0) && _quantityPickerModel.canDelete()) {
			trackAction(articleId, quantity);
			fireEvent(new DeleteEvent());
		} else {
			if (_textModel != null) {
				_position.setUserRemark(_textModel.getValue());
			}
			final QuantityValidator quantityValidator = new QuantityValidator(
					_quantityPickerModel.getQuantityStep(),
					_quantityPickerModel.getMinimumQuantity(),
					_quantityPickerModel.getMaximumQuantity()
			);

			quantityValidator.validateQuantity(_context, quantity, (validatedQuantity, changed) -> {
				// Compared before applyWith overwrites the stored quantity. An unchanged quantity
				// is saved without being tracked, for example a remark-only edit.
				if(validatedQuantity != _position.getQuantity()) {
					trackAction(articleId, validatedQuantity);
				}
				applyWith(validatedQuantity);
			});
		}
	}


	private boolean isPositionEditable(Role role) {
		// A read-only position is never editable. Otherwise, basket positions need the basket update
		// permission and all others need no permission.
		return !isPositionReadOnly() && (!isBasketPosition() || role.hasPermission(Permission.UPDATE_BASKET));
	}


	/**
	 * A missing position counts as not read-only.
	 */
	private boolean isPositionReadOnly() {
		return (_position != null) && _position.isReadOnly();
	}


	/**
	 * The position list is compared by identity with the app's basket instance, so an equal but
	 * separate list does not count.
	 */
	private boolean isBasketPosition() {
		if (_position == null) {
			return false;
		}
		PositionList positionList = _position.getPositionList();
		return (positionList != null) && (positionList == App.getInstance().getBasket());
	}


}
