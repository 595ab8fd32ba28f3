/*
 * Wraps a single drawable in a state list and recolours it for each view state from a
 * ColorStateList. It uses an SRC_IN colour filter, so the drawable keeps its alpha shape but takes
 * the state's colour.
 */
package com.pelmeria.android.common.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

public class TintableStateListDrawable extends StateListDrawable {

    private static final boolean LOG_DEBUG = false;

    private ColorStateList _colors;

    public TintableStateListDrawable(Context context, int drawableId, ColorStateList colors) {
        super();

        if (colors == null)
            throw new IllegalArgumentException("Colors must not be null");

        _colors = colors;

        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        // An empty state set matches every state, so this one drawable is always the one shown.
        addState(new int[0], drawable);
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        if (_colors != null)
            setColorFilter(_colors.getColorForState(stateSet, 0), PorterDuff.Mode.SRC_IN);

        return super.onStateChange(stateSet);
    }
}
