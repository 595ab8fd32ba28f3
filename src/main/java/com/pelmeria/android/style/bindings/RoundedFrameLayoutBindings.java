/*
 * Static binding helpers for a RoundedFrameLayout. The corner radius arrives in dp and is
 * converted to integer pixels with StyleUtil.dpToPixel, while the border color is a packed color
 * int passed through unchanged.
 */
package com.pelmeria.android.style.bindings;

import androidx.annotation.ColorInt;

import com.pelmeria.android.common.widget.frame.RoundedFrameLayout;
import com.pelmeria.android.style.StyleUtil;

public class RoundedFrameLayoutBindings {

    public static void setCornerRadius(RoundedFrameLayout roundedFrameLayout, float radiusInDp) {
        int radiusInPixel = StyleUtil.dpToPixel(radiusInDp);
        roundedFrameLayout.setCornerRadius(radiusInPixel);
    }


    public static void setBorderColor(RoundedFrameLayout roundedFrameLayout, @ColorInt int color) {
        roundedFrameLayout.setBorderColor(color);
    }


}
