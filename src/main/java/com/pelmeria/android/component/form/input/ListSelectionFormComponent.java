/*
 * Component contract for a single-choice list field, configured through init with its
 * ListSelectionFormField.
 */
package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.configuration.ListSelectionFormField;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ListSelectionFormComponent extends FormComponent {
    void init(ListSelectionFormField formField);
}
