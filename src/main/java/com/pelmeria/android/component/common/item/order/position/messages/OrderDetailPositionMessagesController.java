package com.pelmeria.android.component.common.item.order.position.messages;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Controller module for displaying position messages in order detail views.
 */
@ProductId
public interface OrderDetailPositionMessagesController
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
