package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModelState;

import java.util.List;

/**
 * Implements observable price from different prices
 */
public class TotalPrice extends Price implements PriceObserver {

    private static final boolean LOG_DEBUG = false;
    
    /** Indicator that all calculated prices are available */
    private boolean _allPricesAvailable;
    
    /** The list of prices to be calculated */
    private List<Observable> _prices;
    
    /** The result of the calculation */
    private PriceValue _value;

    /**
     * Ctor
     */
    public TotalPrice() {
        super(false);
    }
    
    @Override
    public int getError() {
        // Reports error code 8 whenever not every price has resolved, and 0 once all are
        // available; isAvailable() is the only input.
        return (isAvailable() ? 0 : 8);
    }

    @Override
    public PriceValue getValue() {
        // Never returns null: before the first successful update, callers get a zero value.
        return (_value != null ? _value : DefaultPriceValue.zero());
    }

    @Override
    public boolean isAvailable() {
        return _allPricesAvailable;
    }

    @Override
    public void onPriceUnavailable(Ident32 id, int errorId, int errorResId) {
        update();
    }

    @Override
    public void onPriceUpdated(Price price) {
        update();
    }

    @Override
    public String toString() {
        return ("TotalPrice: " + (_prices != null ? _prices.size() : "null") + " prices, " + getValue());
    }

    /**
     * Sets the list of prices to be combined
     * @param prices the prices, may be null or empty to set to zero
     */
    public synchronized void setPrices(List<Observable> prices) {
        
        // remove from old observables
        if (_prices != null) {
            for (Observable observable : _prices) {
                observable.removeObserver(this);
            }
        }
        
        // set prices and add as observer
        _prices = prices;
        // With a non-empty list, each observer registration asks for an initial callback, which
        // runs update(); with null or empty, update() is called directly so the total resets to
        // zero.
        if (prices != null && !prices.isEmpty()) {
            for (Observable observable : prices) {
                observable.addObserver(this, true);
            }
        } else {
            update();
        }
    }

    /**
     * Updates the result
     */
    private synchronized void update() {

        // service access
        final PriceEngine priceEngine = App.getInstance().getPriceEngine();
        
        // result holder
        PriceValueCalculator calculator = new PriceValueCalculator(priceEngine);
        
        // get the single values in the prices
        boolean isVisible = true;
        boolean calculating = false;
        boolean success = false;
        boolean normalPriceFound = false;
        
        boolean allPricesAvailable = false;
        
        // only if there are prices
        if (_prices != null) {
            
            // reset flags
            success = true;
            // Any entry that is still loading stops the scan; update() then leaves the previous
            // value in place until every entry has settled.
            calculating = false;
            
            // iterate through all prices and get their value
            for (Observable observable : _prices) {
                ResourceModelState state = observable.getState();
                
                // if available
                if (state.isAvailable()) {
                    
                    // get the price
                    final Price price = observable.getModel();
                    if (price != null) {
                        
                        // add the price
                        calculator.add(price.getValue());
                        // The total is visible only if every contributing price is visible; one
                        // hidden price hides the sum.
                        isVisible &= price.isVisible();

                        // check if we found a normal price
                        normalPriceFound |= isNormalPrice(price);
                    }
                    
                } else if (state.isUnavailable()) {
                    // One unavailable price makes the whole total unavailable, but the partial sum
                    // is still published.
                    success = false;
                    break;
                    
                } else {
                    calculating = true;
                    break;
                }
            }
        }
        
        // compute the result
        if (!calculating && success && normalPriceFound) {
            // Availability also needs at least one normal price, so a list made only of no-price,
            // on-request or free prices stays unavailable with error 8.
            allPricesAvailable = true;
        }
        PriceValue value = calculator.getResult();
        
        // Observers are notified only when the value, visibility or availability changes, or when
        // the sum is zero, so a zero result is always re-dispatched.
        if (calculating) {
            // do nothing - we are still busy
            
        } else if (value.getRawValue() == 0 // no value yet - initial load  
                || !value.equals(_value)
                || _visible != isVisible
                || _allPricesAvailable != allPricesAvailable) {
            
            // remember price and indicate that we have no error
            _value = value;
            _visible = isVisible;
            _allPricesAvailable = allPricesAvailable;
            dispatchOnStateChanged();
        }
    }

    /**
     * Nested prices are unwrapped down to their base, so a nested free price still counts as not
     * normal.
     */
    private boolean isNormalPrice(Price price) {
        
        // unpack nested price
        while (price instanceof NestedPrice) {
            price = ((NestedPrice)price).getBasePrice();
        }
        
        // check price type
        return !(price instanceof NoPrice
                || price instanceof OnRequestPrice
                || price instanceof FreePrice);
    }

    @Override
    public int getType() {
        // Fixed type code that identifies this price kind.
        return 1003;
    }
}
