/*
 * Configuration of a boolean form field: one serialized flag at position 0, plus a type code that
 * lets form code tell this field kind apart from the others.
 */
package com.pelmeria.android.component.form.configuration;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Switch field; isEnabledByDefault is the switch's initial state.
 */
public class BooleanFormField extends com.pelmeria.android.component.form.configuration.FormField {
    @SerializableField(position = 0, type = 0)
    public boolean isEnabledByDefault;

    @Override
    public int getType() {
        return TYPE_BOOLEAN;
    }
}
