package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Decides which entries the long-press menu of a position list offers.
 */
@ProductId
public interface PositionContextMenuStrategy {

	/**
	 * @return whether the "change quantity" entry is offered for the position in a list of the
	 *         given type (2 = basket, 16 = order, 256 = shopping list).
	 */
	boolean showChangeQuantity(Position position, int listType);
}
