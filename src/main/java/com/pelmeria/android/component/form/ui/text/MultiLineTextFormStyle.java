package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of a multi-line text form field.
 */
@ProductId
public interface MultiLineTextFormStyle extends TextFormStyle {
}
