/*
 * A form's submitted answers, identified by the form id and held as a list of field values. A
 * static helper compares two such sets and returns the ids of the fields whose answers differ.
 */
package com.pelmeria.android.component.form.result;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class FormValues {

    @SerializableField(position = 0, type = 22)
    public IdentByteArray id;

    @SerializableField(position = 1, type = 24)
    public List<FormFieldValue> formFieldValues;

    public FormValues() {
        super();
    }

    public FormValues(final IdentByteArray id, final List<FormFieldValue> formFieldValues) {
        this.id = id;
        this.formFieldValues = formFieldValues;
    }

    /**
     * Takes the union of both id lists and then compares by id. For example, if v1 holds A="x" and
     * B="y" and v2 holds A="z" and C="w", the result is [A]. Its order follows HashSet iteration
     * and is unspecified.
     */
    public static List<Ident> getFormFieldIdsWithDifferentValues(final FormValues v1, final FormValues v2) {
        final List<Ident> result = new ArrayList<>();
        List<Ident> fieldsIdsV1 = getIdsFromFormValues(v1);
        List<Ident> fieldsIdsV2 = getIdsFromFormValues(v2);
        Set<Ident> allUniqueFieldsIds = new HashSet<>();
        allUniqueFieldsIds.addAll(fieldsIdsV1);
        allUniqueFieldsIds.addAll(fieldsIdsV2);
        for (Ident id : allUniqueFieldsIds) {
            IdentByteArray idba = (IdentByteArray) id;
            final FormFieldValue valueV1 = v1.getValue(idba);
            final FormFieldValue valueV2 = v2.getValue(idba);
            // A field present in only one set is skipped, because both sides must be non-null;
            // pairs of different kinds also count as unchanged.
            if (valueV1 != null && valueV2 != null && valueV1.hasFieldChanged(valueV2)) {
                result.add(id);
            }
        }
        return result;
    }

    /**
     * Keeps list order and duplicates; the caller's set removes the repeats.
     */
    private static List<Ident> getIdsFromFormValues(FormValues v1) {
        List<Ident> allAvailableFormValueIds = new LinkedList<>();
        for (FormFieldValue v : v1.formFieldValues) {
            allAvailableFormValueIds.add(v.getID());
        }
        return allAvailableFormValueIds;
    }

    /**
     * Linear search in which the first match wins. It returns null when no entry has that id.
     */
    public FormFieldValue getValue(final IdentByteArray id) {
        FormFieldValue result = null;
        for (final FormFieldValue value : formFieldValues) {
            if (Objects.equals(value.getID(), id)) {
                result = value;
                break;
            }
        }
        return result;
    }
}
