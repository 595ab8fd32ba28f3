/*
 * Static binding helper that takes a toolbar elevation in dp, converts it to integer pixels with
 * StyleUtil.dpToPixel, and applies it.
 */
package com.pelmeria.android.style.bindings;

import androidx.appcompat.widget.Toolbar;

import com.pelmeria.android.style.StyleUtil;

public class ToolbarBindings {


    public static void setElevation(Toolbar toolbar, float cornerRadiusInDp) {
        int elevation = StyleUtil.dpToPixel(cornerRadiusInDp);
        toolbar.setElevation(elevation);
    }


}
