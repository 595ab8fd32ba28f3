package com.pelmeria.android.common.tabbar.top;

import com.pelmeria.android.common.tabbar.TabbedController;

/**
 * Product id of a tabbed controller with its tab bar above the content.
 */
public interface TopTabbedController extends TabbedController {
}
