package com.pelmeria.android.common.tabbar.bottom;

import com.pelmeria.android.common.tabbar.TabbedController;

/**
 * Product id of a tabbed controller with its tab bar below the content.
 */
public interface BottomTabbedController extends TabbedController {
}
