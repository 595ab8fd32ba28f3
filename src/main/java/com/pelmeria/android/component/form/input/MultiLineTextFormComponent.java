/*
 * Text component contract for multi-line fields, configured through init with a
 * MultiLineTextFormField.
 */
package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.configuration.MultiLineTextFormField;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface MultiLineTextFormComponent extends TextFormComponent {
    void init(MultiLineTextFormField formField);
}
