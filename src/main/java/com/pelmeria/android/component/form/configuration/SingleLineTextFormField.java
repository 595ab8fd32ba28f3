/*
 * One-line text field configuration that adds a keyboard type, which the component turns into the
 * text UI's input type.
 */
package com.pelmeria.android.component.form.configuration;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class SingleLineTextFormField extends TextFormField {
    @SerializableField(position = 0, type = 28)
    public KeyboardType keyboardType;

    @Override
    public int getType() {
        return TYPE_SINGLE_LINE;
    }
}
