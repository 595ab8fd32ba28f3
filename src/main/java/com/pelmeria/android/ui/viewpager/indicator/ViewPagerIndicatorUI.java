/*
 * Contract for a page indicator component: it is bound to a ViewPagerUI, told how many pages to
 * show and styled. As an EventSource, it reports dot clicks to a handler.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ViewPagerIndicatorUI extends ComponentUI, EventSource {
    void applyStyle(ViewPagerIndicatorStyle style);

    void setViewPager(ViewPagerUI viewPager);

    void setPageCount(int count);
}
