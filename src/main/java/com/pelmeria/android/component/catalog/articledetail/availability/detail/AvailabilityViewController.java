package com.pelmeria.android.component.catalog.articledetail.availability.detail;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Availability of a stock per store and delivery; reads the "stockId" and "trackContext" extras
 * of its intent.
 */
@ProductId
public interface AvailabilityViewController extends ViewController {
}
