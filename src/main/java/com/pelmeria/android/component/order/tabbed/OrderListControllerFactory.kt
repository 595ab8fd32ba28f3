package com.pelmeria.android.component.order.tabbed

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Builds the order list controllers of the tabbed orders screen.
 */
@ProductId
interface OrderListControllerFactory {

    /**
     * The list of orders still pending (pending and partially delivered).
     */
    fun pendingController(): ViewController

    /**
     * The list of finished orders (closed and cancelled).
     */
    fun deliveredController(): ViewController
}
