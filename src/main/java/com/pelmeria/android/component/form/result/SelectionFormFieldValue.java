/*
 * Form field answer that holds the identifier of the chosen option. A change means the chosen
 * identifier differs.
 */
package com.pelmeria.android.component.form.result;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public class SelectionFormFieldValue extends FormFieldValue {
    @SerializableField(position = 0, type = 22)
    public IdentByteArray value;

    public SelectionFormFieldValue() {
        super();
    }

    public SelectionFormFieldValue(final Ident id, final Ident value) {
        super(id);
        // Throws ClassCastException if the option Ident is not an IdentByteArray.
        this.value = (IdentByteArray) value;
    }

    @Override
    protected boolean hasFieldChanged(FormFieldValue other) {
        if (other instanceof SelectionFormFieldValue) {
            SelectionFormFieldValue selectionFormFieldValue = (SelectionFormFieldValue) other;
            // Calls equals on this object's own selection, so that selection must be non-null.
            return !value.equals(selectionFormFieldValue.value);
        }
        return false;
    }

    @Override
    public int getType() {
        return TYPE_SELECTION;
    }
}
