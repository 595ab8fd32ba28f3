package com.pelmeria.android.component.form.configuration;

import android.text.InputType;

/**
 * Keyboard of a single-line text field, serialized by ordinal; getInputType gives the matching
 * input type of the text UI.
 */
public enum KeyboardType {
    /**
     * Constants are serialized by ordinal, so new keyboards go at the end and existing ones keep
     * their order.
     */
    TEXT(InputType.TYPE_CLASS_TEXT),
    NUMERIC(InputType.TYPE_CLASS_NUMBER);

    private final int _inputType;

    KeyboardType(int inputType) {
        _inputType = inputType;
    }

    public int getInputType() {
        return _inputType;
    }
}
