package com.pelmeria.android.component.basket;

import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Keeps the title of the basket tab up to date.
 */
@ProductId
public interface BasketTabTitleController {

    /**
     * The tab whose title is kept; null detaches the controller.
     */
    void setTab(Tab tab);
}
