package com.pelmeria.android.ui.viewpager.indicator;

import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Circles showing the page of a pager; a page change is sent to the event handler as a
 * PageSelectedEvent.
 */
@ProductId
public interface CircleViewPagerIndicatorUI extends ComponentUI, EventSource {

    /**
     * The pager's root is cast to an androidx ViewPager, so viewPager.getRoot() must be one.
     */
    void setViewPager(ViewPagerUI viewPager);

}
