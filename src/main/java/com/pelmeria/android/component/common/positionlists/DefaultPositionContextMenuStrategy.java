package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Offers "change quantity" in every list; whether the entry is enabled follows the position.
 */
@Product(path = "commerce", productId = PositionContextMenuStrategy.class)
public class DefaultPositionContextMenuStrategy implements PositionContextMenuStrategy {

	@Override
	public boolean showChangeQuantity(Position position, int listType) {
		// Offered for every position and list type; neither argument is consulted.
		return true;
	}
}
