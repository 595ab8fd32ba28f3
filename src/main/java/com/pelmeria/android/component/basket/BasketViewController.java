package com.pelmeria.android.component.basket;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Screen showing the basket; opened as the basket tab's content and by the event handlers.
 */
@ProductId
public interface BasketViewController extends ViewController {
}
