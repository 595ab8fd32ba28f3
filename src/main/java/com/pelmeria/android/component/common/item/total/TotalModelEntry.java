/*
 * Immutable row of a total. Label and price are kept as display strings, and the two-argument
 * constructor marks the row as not a rebate.
 */
package com.pelmeria.android.component.common.item.total;

/**
 * Defines a single label/value pair.
 */
public class TotalModelEntry {
    public final String label;
    public final String price;
    public final boolean isRebate;

    public TotalModelEntry(String label, String price) {
        this(label, price, false);
    }

    public TotalModelEntry(String label, String price, boolean isRebate) {
        this.label = label;
        this.price = price;
        this.isRebate = isRebate;
    }

}
