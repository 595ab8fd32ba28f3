/*
 * Text component contract for one-line fields, configured through init with a
 * SingleLineTextFormField.
 */
package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.configuration.SingleLineTextFormField;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SingleLineTextFormComponent extends TextFormComponent {
    void init(SingleLineTextFormField formField);
}
