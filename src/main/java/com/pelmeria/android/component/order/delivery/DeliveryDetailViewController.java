package com.pelmeria.android.component.order.delivery;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows the detail of one delivery (the intent's "delivery" extra): state, dates, packages and
 * tracking.
 */
@ProductId
public interface DeliveryDetailViewController extends ViewController {
}
