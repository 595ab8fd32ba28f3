/*
 * Form field answer that holds free text, as produced by the text form component for non-empty
 * input. A change means the strings differ.
 */
package com.pelmeria.android.component.form.result;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

public class TextFormFieldValue extends FormFieldValue {

    @SerializableField(position = 0, type = 13)
    public String value;

    public TextFormFieldValue() {
        super();
    }

    public TextFormFieldValue(final Ident id, String value) {
        super(id);
        this.value = value;
    }

    @Override
    protected boolean hasFieldChanged(FormFieldValue other) {
        if (other instanceof TextFormFieldValue) {
            TextFormFieldValue textFormFieldValue = (TextFormFieldValue) other;
            // This object's own text must be non-null, because equals is called on it.
            return !value.equals(textFormFieldValue.value);
        }
        return false;
    }

    @Override
    public int getType() {
        return TYPE_TEXT;
    }
}
