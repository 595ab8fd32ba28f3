/*
 * Component contract for an on/off form field, configured through init with its BooleanFormField
 * before use.
 */
package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.configuration.BooleanFormField;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface BooleanFormComponent extends FormComponent {
    void init(BooleanFormField formField);
}
