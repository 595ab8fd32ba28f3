package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A list row that is Checkable, so a ListView in a choice mode can check it; the radio button
 * found by initRadioButton shows the row's checked state.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    /**
     * Kept even before initRadioButton runs, so the button takes on this state once it is found.
     */
    private boolean _checked;
    private RadioButton _radioButton;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the radio button among the row's views; it then follows the row's checked state and
     * leaves the clicks to the row.
     */
    public void initRadioButton() {
        _radioButton = findRadioButton(this);
        if (_radioButton != null) {
            // The row must get the clicks: a clickable or focusable child takes the touch, and the
            // ListView would then not check the row.
            _radioButton.setClickable(false);
            _radioButton.setFocusable(false);
            // Catches up with any setChecked call made before the button was found.
            _radioButton.setChecked(_checked);
        }
    }

    /**
     * Depth-first search; the first radio button found wins, and any others are left alone.
     */
    private static RadioButton findRadioButton(View view) {
        if (view instanceof RadioButton) {
            return (RadioButton) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton found = findRadioButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void setChecked(boolean checked) {
        _checked = checked;
        // Before initRadioButton runs, the state is only stored.
        if (_radioButton != null) {
            _radioButton.setChecked(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return _checked;
    }

    @Override
    public void toggle() {
        setChecked(!_checked);
    }
}
