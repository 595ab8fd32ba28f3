package com.pelmeria.android.component.order.orderdetail.edit;

import android.app.Activity;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Can show an order's details in the edit mode.
 */
@ProductId
public interface OrderDetailEditController extends EventSource
{
	/**
	 * Only valid after assemble, because the wrapped view is created there.
	 */
	ComponentUI getComponent();

    void init(Activity activity, NavigationController navigationController);

    /**
     * Selects every position, so the edit starts with all positions chosen.
     */
    void reset();

    /**
     * An order to work with.
     * @param order
     */
    void setOrder(Order order);

    /**
     * A callback for the actions of the edit toolbar.
     * @param callback
     */
    void setToolbarActionCallback(PositionListEditToolBar.Callback callback);

    /**
     * Sets the bottom bar and shows the positions of the given order detail.
     * @param bars
     * @param positionList
     */
	void updateView(ViewController bars, OrderDetail positionList);

}
