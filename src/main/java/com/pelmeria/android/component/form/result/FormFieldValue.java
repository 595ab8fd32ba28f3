/*
 * Abstract base for one form field's answer, keyed by an identifier. The annotation lists the
 * concrete subclasses that can be handled polymorphically, and each subclass reports its kind
 * through one of the type constants. Equality first matches identifiers and then asks the
 * subclass, through hasFieldChanged, whether the contents differ.
 */
package com.pelmeria.android.component.form.result;

import com.pelmeria.android.component.form.input.CountryFormFieldValue;
import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

import java.util.Objects;

@PolymorphicObject(classes = {
        SelectionFormFieldValue.class,
        TextFormFieldValue.class,
        BooleanFormFieldValue.class,
        ImageFormFieldValue.class,
        CountryFormFieldValue.class,
        DateFormFieldValue.class
})
public abstract class FormFieldValue implements Polymorphic {

    public static final int TYPE_SELECTION = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_IMAGE = 5;
    public static final int TYPE_COUNTRY_SELECTION = 6;
    public static final int TYPE_DATE = 7;

    @SerializableField(position = 0, type = 22)
    protected IdentByteArray _id;

    public FormFieldValue() {
        super();
    }

    public FormFieldValue(final Ident id) {
        // The cast means any Ident that is not an IdentByteArray throws ClassCastException here.
        this._id = (IdentByteArray) id;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof FormFieldValue) {
            FormFieldValue other = (FormFieldValue) o;
            IdentByteArray otherIdentByteArray = other.getID();
            IdentByteArray identByteArray = getID();
            // With equal ids, the result is the inverse of hasFieldChanged. Because the subclasses
            // shown return false for a foreign type, two values of different kinds with the same
            // id compare equal.
            if (Objects.equals(identByteArray, otherIdentByteArray)) {
                boolean fieldChanged = hasFieldChanged(other);
                return !fieldChanged;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash uses only the class name and the id, so values that differ only in content
        // share a hash.
        return Objects.hash(this.getClass().getSimpleName(), getID());
    }

    public IdentByteArray getID() {
        return _id;
    }

    // Subclasses return true only when the other value is of their own kind and holds different
    // content.
    protected abstract boolean hasFieldChanged(FormFieldValue other) throws IllegalStateException;
}
