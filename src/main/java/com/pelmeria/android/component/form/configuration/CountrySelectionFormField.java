/*
 * Configuration for a country-picker field: the offered country codes, an optional preselected
 * code and a mandatory flag.
 */
package com.pelmeria.android.component.form.configuration;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class CountrySelectionFormField extends com.pelmeria.android.component.form.configuration.FormField {
    @SerializableField(position = 0, type = 19)
    public String[] countryCodes;
    @SerializableField(optional = true, position = 1, type = 13)
    public String preselectedCountry;
    @SerializableField(position = 2, type = 0)
    public boolean mandatory;

    @Override
    public int getType() {
        return TYPE_COUNTRY_SELECTION;
    }
}
