package com.pelmeria.android.ui.viewpager;

import androidx.viewpager.widget.PagerAdapter;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A swipeable pager; its root is the androidx ViewPager itself.
 */
@ProductId
public interface ViewPagerUI extends ComponentUI {

    /**
     * The root must stay a ViewPager, because DefaultCircleViewPagerIndicatorUI casts getRoot() to
     * one.
     */
    void applyStyle(ViewPagerStyle style);

    void setAdapter(PagerAdapter adapter);

    void setCurrentItem(int position);

    int getCurrentItem();

    void setSwipeEnabled(boolean enabled);

}
