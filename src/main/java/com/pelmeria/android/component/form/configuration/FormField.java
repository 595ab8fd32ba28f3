/*
 * Abstract base for every configurable form field. It holds the id, label, read-only flag and
 * optional helper text that all field kinds share, and it defines the type codes that concrete
 * fields return from getType. The PolymorphicObject annotation lists the concrete subclasses that
 * a FormField value can take.
 */
package com.pelmeria.android.component.form.configuration;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

@PolymorphicObject(classes = {BooleanFormField.class, SingleLineTextFormField.class, MultiLineTextFormField.class,
        ListSelectionFormField.class, ImageFormField.class, CountrySelectionFormField.class,
        com.pelmeria.android.component.form.configuration.DateFormField.class })
public abstract class FormField implements Polymorphic {
    // Each concrete field returns one of these codes from getType, so the values must stay
    // distinct.
    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_SELECTION = 2;
    public static final int TYPE_SINGLE_LINE = 3;
    public static final int TYPE_MULTI_LINE = 4;
    public static final int TYPE_IMAGE = 5;
    public static final int TYPE_COUNTRY_SELECTION = 6;
    public static final int TYPE_DATE = 7;

    @SerializableField(position = 0, type = 22)
    public IdentByteArray id;
    @SerializableField(position = 1, type = 13)
    public String name;
    @SerializableField(position = 2, type = 0)
    public boolean isReadOnly;
    @SerializableField(optional = true, position = 3, type = 13)
    public String userInfo;
}
