package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.Product;

/**
 * Single-line variant: the base styles as they are (one row, icons beside the text).
 */
@Product(
        path = "commerce",
        productId = SingleLineTextFormStyle.class)
public class DefaultSingleLineTextFormStyle extends TextFormStyleBase implements SingleLineTextFormStyle {
}
