/*
 * Extends the price view contract with a label, given either as a resource id or as text, and a
 * style to apply.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

public interface LabeledPriceView extends PriceView {

    void setLabel(int labelResId);
    void setLabel(String label);
    void applyStyle(LabeledPriceViewStyle priceViewStyle);

}
