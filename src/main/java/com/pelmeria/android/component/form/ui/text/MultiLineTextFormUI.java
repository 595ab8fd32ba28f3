package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Multi-line text form field.
 */
@ProductId
public interface MultiLineTextFormUI extends TextFormUI {
}
