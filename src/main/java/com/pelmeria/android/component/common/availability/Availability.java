package com.pelmeria.android.component.common.availability;

/**
 * Availability of a quantity of an article, fastest delivery first: a later constant is slower
 * than an earlier one.
 */
public enum Availability {
    IN_STOCK_EXPRESS,
    IN_STOCK_FAST,
    IN_STOCK_STANDARD,
    IN_STOCK_UNKNOWN,
    UNKNOWN,
    OUT_OF_STOCK;

    public boolean isSlowerThan(Availability other) {
        // Relies on declaration order, so constants must stay fastest first.
        return ordinal() > other.ordinal();
    }
}
