/*
 * Static binding helpers that take a maximum height or width in dp, convert it with
 * StyleUtil.dpToPixel to a whole-pixel int, and apply it to a MaxSizeFrameLayout.
 */
package com.pelmeria.android.style.bindings;

import com.pelmeria.android.common.widget.MaxSizeFrameLayout;
import com.pelmeria.android.style.StyleUtil;

public class MaxSizeFrameLayoutBindings {


    public static void setMaxHeight(MaxSizeFrameLayout maxSizeLayout, float maxHeightDp) {
        int maxHeightPixel = StyleUtil.dpToPixel(maxHeightDp);
        maxSizeLayout.setMaxHeight(maxHeightPixel);
    }


    public static void setMaxWidth(MaxSizeFrameLayout maxSizeLayout, float maxWidthDp) {
        int maxWidthPixel = StyleUtil.dpToPixel(maxWidthDp);
        maxSizeLayout.setMaxWidth(maxWidthPixel);
    }


}
