/*
 * Computes the basket's total price and reports it to BasketValueObservers. updateValue snapshots
 * the basket positions, asks each one to load its price, and gives the resulting Price.Observables
 * to a TotalPrice, which this object observes. Price callbacks are posted as Messages to a
 * Handler, so observers are notified on the Handler's looper rather than on the caller's thread.
 * An unavailable price is reported as null. Observers are held only weakly, and destroy drops
 * pending messages, the observers and the TotalPrice link.
 */
package com.pelmeria.android.model.user.basket;

import android.os.Handler;
import android.os.Message;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.TotalPrice;
import com.pelmeria.android.model.user.position.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class BasketValueCalculator implements PriceObserver {

    private static final boolean LOG_DEBUG = false;

    private static final int MESSAGE_NOTIFY_OBSERVERS = 1;

    public BasketValueCalculator(Basket basket) {
        _basket = basket;
        // Weak keys, so registering an observer does not keep it alive; the map values are unused
        // nulls.
        _observers = new WeakHashMap<BasketValueObserver, Object>();
        _totalPrice = new TotalPrice();
        _totalPrice.addObserver(this, false);
    }

    public void destroy() {
        // Removes every pending message, so no queued notification reaches observers after
        // destroy.
        _handler.removeCallbacksAndMessages(null);
        _handler = null;
        _observers.clear();
        _observers = null;
        _totalPrice.removeObserver(this);
        _totalPrice = null;
    }

    @Override
    public void onPriceUnavailable(Ident32 resourceTypeId, int productNumber, int priceListNumber) {
        // A single unavailable price makes the reported basket value null.
        postNotifyObservers(null);
    }

    @Override
    public void onPriceUpdated(Price price) {
        if (!_hasUnavailablePositions) {
            // A price that is not visible is reported as null, not as its value.
            PriceValue totalPrice = price.isVisible() ? price.getValue() : null;
            postNotifyObservers(totalPrice);
        }
    }

    public void addBasketValueObserver(BasketValueObserver observer, boolean notify) {
        _observers.put(observer, null);

        // With notify set, the current value is delivered at once, synchronously and on the
        // caller's thread, or null while TotalPrice is unavailable.
        if (notify) {
            if (_totalPrice.isAvailable()) {
                observer.onBasketValueUpdated(_totalPrice.getValue());
            } else {
                observer.onBasketValueUpdated(null);
            }
        }
    }

    public void removeBasketValueObserver(BasketValueObserver observer) {
        _observers.remove(observer);
    }

    /**
     * Collects the prices of all basket positions and hands them to the total price.
     */
    public void updateValue() {
        // Copies the positions, so the set passed to TotalPrice does not change if the basket
        // changes later.
        _positions = new ArrayList<Position>();

        synchronized (_lock) {
            _positions.addAll(_basket.getPositions());

            List<Price.Observable> priceObservables = new ArrayList<Price.Observable>();

            // Cleared before each recollection, so a previous run's state does not suppress price
            // updates.
            _hasUnavailablePositions = false;

            for (Position position : _positions) {
                priceObservables.add(position.loadPrice());
            }

            // Hands over all price observables in one call, after every position has been asked to
            // load its price.
            _totalPrice.setPrices(priceObservables);
        }
    }

    protected void notifyObservers(PriceValue totalPrice) {
        // Iterates the WeakHashMap keys, so observers that have already been garbage collected are
        // skipped.
        for (BasketValueObserver observer : _observers.keySet()) {
            observer.onBasketValueUpdated(totalPrice);
        }
    }

    protected void postNotifyObservers(PriceValue totalPrice) {
        Message message = new Message();
        message.what = MESSAGE_NOTIFY_OBSERVERS;
        // The Message carries the value in obj; null means the basket has no available or visible
        // value.
        message.obj = totalPrice;
        _handler.sendMessage(message);
    }

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs
     * this object, and that thread must have one.
     */
    protected Handler _handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MESSAGE_NOTIFY_OBSERVERS:
                    notifyObservers((PriceValue) message.obj);
                    break;
            }

            super.handleMessage(message);
        }

    };

    private boolean _hasUnavailablePositions;
    protected Basket _basket;
    protected WeakHashMap<BasketValueObserver, Object> _observers;
    /**
     * Guards the collection of positions and prices in updateValue.
     */
    private final Object _lock = new Object();
    private List<Position> _positions;
    private TotalPrice _totalPrice;

}
