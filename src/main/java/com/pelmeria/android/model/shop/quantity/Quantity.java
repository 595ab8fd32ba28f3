package com.pelmeria.android.model.shop.quantity;

import com.pelmeria.android.ifxcore.model.Observable;

/**
 * Represents an observable quantity
 */
public class Quantity {

    /** The value of the quantity */
    private int _value;
    
    /** Observable for this quantity */
    private Observable<QuantityObserver> _observable;

    /**
     * Ctor
     */
    public Quantity() {
        // A quantity created without a value starts at 0.
        this(0);
    }
    
    /**
     * Ctor with initial value
     */
    public Quantity(int quantity) {
        _value = quantity;
        
        // create observable
        _observable = new Observable<QuantityObserver>(new Observable.Notifier<QuantityObserver>() {

            @Override
            public void notifyObserver(QuantityObserver observer, int flags, Object userdata) {
                // Observers always get the current value at notification time, not the value at
                // the moment of the change.
                observer.onQuantityUpdated(Quantity.this, _value);
            }
        });
    }

    /**
     * Returns string representation
     */
    @Override
    public String toString() {
        return "Quantity{" +
                "_value=" + _value +
                '}';
    }

    /**
     * Adds an observer
     * @param observer the observer
     * @param init whether to perform initial update
     */
    public void addObserver(QuantityObserver observer, boolean init) {
        _observable.addObserver(observer);
        if (init) {
            // The initial callback runs synchronously on the caller's thread, before addObserver
            // returns.
            observer.onQuantityUpdated(this, _value);
        }
    }

    /**
     * Returns the value
     * @return the value
     */
    public int getValue() {
        return _value;
    }

    /**
     * Removes an observer
     * @param observer the observer
     */
    public void removeObserver(QuantityObserver observer) {
        _observable.removeObserver(observer);
    }

    /**
     * Sets the value
     * @param value the value
     */
    public void setValue(int value) {
        
        // set new value and notify observers
        if (value != _value) {
            // Setting an equal value is a no-op, so observers are never notified about unchanged
            // values.
            _value = value;
            _observable.notifyObservers();
        }
    }

}
