/*
 * A group of form fields serialized as one list, with an optional group name.
 */
package com.pelmeria.android.component.form.configuration;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.List;

public class FormFieldGroup {
    @SerializableField(optional = true, position = 0, type = 13)
    public String name;

    @SerializableField(position = 1, type = 24)
    public List<FormField> formFields;
}
