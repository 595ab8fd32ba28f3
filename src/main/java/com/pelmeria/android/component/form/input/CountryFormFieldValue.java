/*
 * Result value of a country-selection field: the chosen country code tied to its field id.
 */
package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

public class CountryFormFieldValue extends FormFieldValue {
    @SerializableField(position = 0, type = 13)
    public String value;

    public CountryFormFieldValue() {
    }

    public CountryFormFieldValue(Ident fieldId, String value) {
        super(fieldId);
        this.value = value;
    }

    @Override
    protected boolean hasFieldChanged(FormFieldValue compareValue) throws IllegalStateException {
        // Any other value type counts as unchanged; value must be non-null, or equals throws
        // NullPointerException.
        if (compareValue instanceof CountryFormFieldValue) {
            return !value.equals(((CountryFormFieldValue)compareValue).value);
        }

        return false;
    }

    @Override
    public int getType() {
        // Matches FormField.TYPE_COUNTRY_SELECTION.
        return 6;
    }
}
