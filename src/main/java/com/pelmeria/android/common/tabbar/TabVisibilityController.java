/*
 * Lets a tab's visibility be driven by an outside rule through a listener.
 */
package com.pelmeria.android.common.tabbar;

import com.pelmeria.android.common.tabbar.tab.Tab;

public interface TabVisibilityController {
    void init(TabVisibilityListener tabVisibilityListener, Tab tab);
}
