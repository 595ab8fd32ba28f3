/*
 * Holds one int that callers change in place through add and setValue.
 */
package com.pelmeria.android.model.shop.stock;

/**
 * A mutable stock quantity used to sum and compare warehouse quantities.
 */
public class Quantity {

    private int _value;

    public Quantity() {
        this(0);
    }

    public Quantity(int value) {
        _value = value;
    }

    public static Quantity min(Quantity a, Quantity b) {
        // On a tie this returns the first argument. It returns one of the instances itself, so
        // changing the result changes that argument.
        return a._value <= b._value ? a : b;
    }

    public void add(int value) {
        _value += value;
    }

    public int getValue() {
        return _value;
    }

    public void setValue(int value) {
        _value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(_value);
    }
}
