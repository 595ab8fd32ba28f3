package com.pelmeria.android.common.lists.items.checkbox;

/**
 * A generic implementation of a checkbox model, that
 * can be adapted and reused for almost any case of
 * a checkbox connected with a user event.
 * <p/>
 * The listener is notified whenever the value is set.
 * <p/>
 * Be sure to setValue from the start, unless the
 * default value should be false
 */
public class BooleanCheckBoxModel implements CheckBoxModel {

    private CheckBoxChangedListener _listener;
    private boolean _value;

    @Override
    public boolean getValue() {
        return _value;
    }

    @Override
    public void setListener(CheckBoxChangedListener listener) {
        this._listener = listener;
    }

    @Override
    public void setValue(boolean checked) {
        // The value is always stored and reported, even when it has not changed.
        _value = checked;

        // With no listener set, changes are stored silently.
        if (_listener != null)
            _listener.onCheckBoxChanged(this, checked);
    }

    @Override
    public void toggle() {
        // Goes through setValue() so toggling also notifies the listener.
        setValue(!getValue());
    }
}
