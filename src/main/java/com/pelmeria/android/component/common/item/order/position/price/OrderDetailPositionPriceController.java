/*
 * Contract for the position price component: getComponent supplies its view, and setPosition
 * supplies the observed position.
 */
package com.pelmeria.android.component.common.item.order.position.price;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface OrderDetailPositionPriceController
{
	ComponentUI getComponent();

	void setPosition(Position position);
}
