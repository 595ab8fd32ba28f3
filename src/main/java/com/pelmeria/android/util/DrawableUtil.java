package com.pelmeria.android.util;

import android.graphics.drawable.Drawable;

public class DrawableUtil {

    /**
     * Returns a copy of the drawable that shares no state with the original, so tinting or state
     * changes on one do not show on the other; null stays null.
     */
    public static Drawable mutableDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState state = drawable.getConstantState();
        // Without a constant state the original itself is mutated and returned, so it is then not
        // a copy.
        Drawable copy = state != null ? state.newDrawable() : drawable;
        return copy.mutate();
    }
}
