/*
 * Groups the styles a labeled price view applies: a layout style for its linear container, and
 * text styles for its label and unit.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LabeledPriceViewStyle {

    LinearLayoutStyle getContainerStyle();

    TextStyle getLabelStyle();

    TextStyle getUnitStyle();
}
