/*
 * Country picker built on the shared list-selection base. Each configured country code becomes one
 * list row that shows the country's name in the app's current locale, so row positions map
 * one-to-one onto indexes in countryCodes. The base class handles init and change notification.
 * This class supplies the option labels, the preselected index and the mandatory flag, and
 * converts between a row position and a CountryFormFieldValue.
 */
package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.configuration.CountrySelectionFormField;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.service.localization.Localization;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@Product(path = "commerce", productId = CountrySelectionFormComponent.class)
public class DefaultCountrySelectionFormComponent extends SelectionFormComponentBase<CountrySelectionFormField>
        implements CountrySelectionFormComponent {
    @Override
    protected FormFieldValue getFieldValueFromSelection(int index) {
        CountrySelectionFormField formField = getFormField();
        // Depends on the rows and countryCodes having the same order, as createSelectionOptions
        // builds them.
        String selectedCountryCode = formField.countryCodes[index];
        return new CountryFormFieldValue(formField.id, selectedCountryCode);
    }

    @Override
    protected List<CharSequence> createSelectionOptions(CountrySelectionFormField formField) {
        int countryAmount = formField.countryCodes.length;
        List<CharSequence> countries = new ArrayList<>(countryAmount);
        Locale curLocale = Localization.getLocale();
        for (String countryCode : formField.countryCodes) {
            // Country name shown in the current locale
            Locale countryLocale = new Locale("", countryCode);
            // For the code "DE" and an English locale this gives "Germany"; a code with no known
            // name falls back to the code itself.
            String countryDisplayName = countryLocale.getDisplayCountry(curLocale);
            countries.add(countryDisplayName);
        }

        return countries;
    }

    @Override
    protected boolean isMandatory() {
        return getFormField().mandatory;
    }

    @Override
    protected int getIndexOfPreselectedOption() {
        CountrySelectionFormField formField = getFormField();

        // indexOf returns -1 when preselectedCountry is null or not listed, which the base treats
        // as no preselection; for example, codes [AT, DE] with DE preselected give 1.
        return Arrays.asList(formField.countryCodes).indexOf(formField.preselectedCountry);
    }

    @Override
    public void setValue(FormFieldValue value) {
        if (value instanceof CountryFormFieldValue) {
            CountryFormFieldValue fieldValue = (CountryFormFieldValue) value;
            List<String> countryCodes = Arrays.asList(getFormField().countryCodes);
            // An unknown code gives -1, the same value the base uses to mean no selection.
            int countryIndex = countryCodes.indexOf(fieldValue.value);
            _listSelectionForm.setSelectedPosition(countryIndex);
        }
    }
}
