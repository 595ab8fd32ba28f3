package com.pelmeria.android.component.common.item.order.position.description;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Controller module for displaying position descriptions in order detail views.
 */
@ProductId
public interface OrderDetailPositionDescriptionController
{
	/**
	 * @return the component to be added into a parent layout
	 */
	ComponentUI getComponent();

	/**
	 * Sets the position to be observed
	 * @param position Position to be observed
	 */
	void setPosition(Position position);
}
