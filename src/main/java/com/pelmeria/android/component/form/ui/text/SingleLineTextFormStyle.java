package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of a single-line text form field.
 */
@ProductId
public interface SingleLineTextFormStyle extends TextFormStyle {
}
