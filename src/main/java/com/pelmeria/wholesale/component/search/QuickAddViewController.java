package com.pelmeria.wholesale.component.search;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Quick add screen: finds an article by its number (intent extra "trackContext").
 */
@ProductId
public interface QuickAddViewController extends ViewController {
}
