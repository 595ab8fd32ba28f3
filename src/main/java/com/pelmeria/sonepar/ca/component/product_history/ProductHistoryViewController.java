/*
 * Declares the product history view controller type and the intent extra key for its track
 * context.
 */
package com.pelmeria.sonepar.ca.component.product_history;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ProductHistoryViewController extends ViewController {
    String EXTRA_TRACK_CONTEXT = "trackContext";
}
