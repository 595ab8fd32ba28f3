/*
 * Configuration shared by single-line and multi-line text fields: optional prefilled value, hint
 * and length bounds, plus a mandatory flag.
 */
package com.pelmeria.android.component.form.configuration;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public abstract class TextFormField extends com.pelmeria.android.component.form.configuration.FormField {
    @SerializableField(optional = true, position = 0, type = 13)
    public String prefilledValue;
    @SerializableField(position = 1, type = 0)
    public boolean mandatory;
    @SerializableField(optional = true, position = 2, type = 6)
    public Integer minLength;
    @SerializableField(optional = true, position = 3, type = 6)
    public Integer maxLength;
    @SerializableField(optional = true, position = 4, type = 13)
    public String hint;
}
