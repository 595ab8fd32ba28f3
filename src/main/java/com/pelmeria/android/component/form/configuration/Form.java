/*
 * A serializable form definition made of an identifier, a name, its fields arranged in groups, and
 * info messages shown with it.
 */
package com.pelmeria.android.component.form.configuration;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.user.InfoMessage;

import java.util.Collections;
import java.util.List;

public class Form {
    @SerializableField(position = 0, type = 22)
    public IdentByteArray id;

    @SerializableField(position = 1, type = 13)
    public String name;

    @SerializableField(position = 2, type = 24)
    public List<FormFieldGroup> formFieldGroups;

    @SerializableField(position = 3, type = 24)
    public List<InfoMessage> infoMessages = Collections.emptyList();

    public Form() { }

    /**
     * Leaves infoMessages at its empty default.
     */
    public Form(IdentByteArray id, String name, List<FormFieldGroup> formFieldGroups) {
        this.id = id;
        this.name = name;
        this.formFieldGroups = formFieldGroups;
    }
}
