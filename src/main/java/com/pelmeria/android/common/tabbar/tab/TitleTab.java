package com.pelmeria.android.common.tabbar.tab;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * # TitleTab interface
 *
 * Represents a tab with only a title.
 *
 */
@ProductId
public interface TitleTab extends Tab {

    /**
     * ## public method
     */
    void configure(int stringResId, ViewController viewController);

    /**
     * The title is taken from the controller itself.
     */
    void configure(ViewController viewController);

}
