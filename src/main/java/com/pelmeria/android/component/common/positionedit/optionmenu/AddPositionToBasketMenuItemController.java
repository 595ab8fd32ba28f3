/*
 * Contract for a picker option-menu item that puts an existing position into the basket.
 */
package com.pelmeria.android.component.common.positionedit.optionmenu;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AddPositionToBasketMenuItemController
		extends PickerOptionMenuItemController {
	/**
	 * Binds the position, the picked quantity, its picker limits, the event target and an optional
	 * remark model before the item is used.
	 */
	void init(Position position, Quantity quantity, QuantityPickerModel quantityPickerModel, EventHandler eventHandler, StringEditTextModel textModel);
}
