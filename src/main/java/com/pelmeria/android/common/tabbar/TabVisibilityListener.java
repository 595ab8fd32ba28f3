package com.pelmeria.android.common.tabbar;

import com.pelmeria.android.common.tabbar.tab.Tab;

/**
 * Told by a {@link TabVisibilityController} when its tab is to be shown or hidden.
 */
public interface TabVisibilityListener {

    /**
     * visible is the state the tab is to take.
     */
    void onTabVisibilityChanged(Tab tab, boolean visible);

}
