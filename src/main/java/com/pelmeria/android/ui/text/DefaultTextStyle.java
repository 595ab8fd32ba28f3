package com.pelmeria.android.ui.text;

import com.pelmeria.utils.componentfactory.Product;

/**
 * The shared TextStyle product: the defaults of TextStyleBase. The primary and secondary text
 * styles copy from it.
 */
@Product(path = "commerce", productId = TextStyle.class)
public class DefaultTextStyle extends TextStyleBase
{
}
