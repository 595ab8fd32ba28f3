/*
 * Product id for the reel quantity screen, with the intent extra keys that
 * DefaultReelQuantityViewController reads.
 */
package com.pelmeria.sonepar.ca.component.catalog.availability;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ReelQuantityViewController extends ViewController {

    String EXTRA_TRACK_CONTEXT = "trackContext";
    String EXTRA_STOCK_ID = "stockId";

}
