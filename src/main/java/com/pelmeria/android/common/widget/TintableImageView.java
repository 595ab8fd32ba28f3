package com.pelmeria.android.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view tinted by a color state list: the color for the current drawable state (pressed,
 * selected, ...) is applied as a color filter whenever the state changes.
 */
public class TintableImageView extends AppCompatImageView {

    private ColorStateList _tint;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null clears the filter. Unlike the single-color overloads, this one re-picks the color on
     * every state change.
     */
    public void setColorFilter(ColorStateList tint) {
        _tint = tint;
        updateTintColor();
    }

    /**
     * Runs whenever the pressed, selected or other state changes, so the tint follows it.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateTintColor();
    }

    private void updateTintColor() {
        if (_tint == null) {
            clearColorFilter();
        } else {
            // SRC_IN keeps the drawable's alpha and replaces its color. The default color applies
            // when no state matches.
            setColorFilter(_tint.getColorForState(getDrawableState(), _tint.getDefaultColor()), PorterDuff.Mode.SRC_IN);
        }
    }
}
