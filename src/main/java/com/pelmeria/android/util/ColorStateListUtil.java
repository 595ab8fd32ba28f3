/*
 * Builds a ColorStateList from one color: either that color for every state, or dimmed variants
 * for disabled and pressed views.
 */
package com.pelmeria.android.util;

import android.content.res.ColorStateList;

import androidx.core.graphics.ColorUtils;

public class ColorStateListUtil {

    /**
     * Order matters, because a ColorStateList picks the first state set that matches. Disabled
     * therefore wins over pressed, and the empty set matches every remaining state.
     */
    private static final int[][] MULTI_COLOR_STATES = new int[][]{
            new int[]{-android.R.attr.state_enabled}, // disabled
            new int[]{android.R.attr.state_pressed},  // pressed
            new int[]{}                               // the default
    };

    private static final int[][] SINGLE_COLOR_STATES = new int[][]{
            new int[]{}
    };

    public static ColorStateList createMultiStateColor(int color) {
        // Alpha values are out of 255: 102 gives 40 % opacity for disabled and 187 gives about 73
        // % for pressed. setAlphaComponent replaces the color's own alpha rather than scaling it.
        int[] colors = new int[]{
                //mostly transparent
                ColorUtils.setAlphaComponent(color, 102),
                //moderately transparent
                ColorUtils.setAlphaComponent(color, 187),
                //not transparent
                color
        };
        return new ColorStateList(MULTI_COLOR_STATES, colors);
    }

    public static ColorStateList createSingleStateColor(int color) {
        return new ColorStateList(SINGLE_COLOR_STATES, new int[]{color});
    }
}
