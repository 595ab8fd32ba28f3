/*
 * Component contract for a country picker, configured through init with its
 * CountrySelectionFormField before it is shown.
 */
package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.configuration.CountrySelectionFormField;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CountrySelectionFormComponent extends FormComponent {
    void init(CountrySelectionFormField countrySelectionFormField);
}
