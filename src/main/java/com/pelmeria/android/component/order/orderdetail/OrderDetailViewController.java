package com.pelmeria.android.component.order.orderdetail;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows one order (the intent's "orderId" extra): header, positions, totals and, optionally, its
 * deliveries; its positions can be put into the basket or a list.
 */
@ProductId
public interface OrderDetailViewController extends ViewController {

    /**
     * Whether the deliveries of the order are shown as cells.
     */
    void setShowDeliveryCells(boolean showDeliveryCells);
}
