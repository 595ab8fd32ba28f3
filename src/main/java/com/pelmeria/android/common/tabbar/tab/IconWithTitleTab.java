package com.pelmeria.android.common.tabbar.tab;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * # IconWithTitleTab interface
 *
 * Represents a tab with icon and title.
 *
 */
@ProductId
public interface IconWithTitleTab extends Tab {

    /**
     * ## public methods
     */
    void configure(int titleResId, int iconResId, ViewController contentController);

}
