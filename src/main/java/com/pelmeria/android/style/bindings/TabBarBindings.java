/*
 * Static binding helpers for a Material TabLayout's selected-tab indicator. The height is given in
 * dp and converted to integer pixels with StyleUtil.dpToPixel, and the color int is passed
 * straight through.
 */
package com.pelmeria.android.style.bindings;

import androidx.annotation.ColorInt;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.style.StyleUtil;

public class TabBarBindings {


    public static void setTabIndicatorHeight(TabLayout tabLayout, float heightInDp) {
        int height = StyleUtil.dpToPixel(heightInDp);
        tabLayout.setSelectedTabIndicatorHeight(height);
    }


    public static void setTabIndicatorColor(TabLayout tabLayout, @ColorInt int color) {
        tabLayout.setSelectedTabIndicatorColor(color);
    }


}
