/*
 * Form field answer that holds a boolean. It counts as changed only when compared with another
 * boolean answer whose flag differs.
 */
package com.pelmeria.android.component.form.result;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

public class BooleanFormFieldValue extends FormFieldValue {

    @SerializableField(position = 0, type = 0)
    public boolean value;

    public BooleanFormFieldValue() {
        super();
    }

    public BooleanFormFieldValue(final Ident id, boolean value) {
        super(id);
        this.value = value;
    }

    @Override
    protected boolean hasFieldChanged(FormFieldValue other) {
        if (other instanceof BooleanFormFieldValue) {
            BooleanFormFieldValue booleanFormFieldValue = (BooleanFormFieldValue) other;
            return value != booleanFormFieldValue.value;
        }
        // Comparing against a value of a different kind reports no change.
        return false;
    }

    @Override
    public int getType() {
        return TYPE_BOOLEAN;
    }
}
