package com.pelmeria.android.component.world;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The world (home) screen of the shop: top carousel, fast access tiles, assortment and news.
 */
@ProductId
public interface WorldViewController extends ViewController {
}
