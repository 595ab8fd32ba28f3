package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.resources.stock.StockFields;

/**
 * Implement a local stock proxy, that mirrors another stock
 */
public class StockProxy extends Stock implements ResourceModelStateChangeListener {

    private static final boolean LOG_DEBUG = false;
    
    /** The optional Observable */
    private ProxyObservable _observable;

    /** The actual stock of the stock identifier or null, if we don't have an available stock yet */
    private Stock _stock;

    /** The observable for the stock */
    private Observable _stockObservable;

    /**
     * Separate subtype so a proxy gets its own observable, which getObservable overrides to
     * create.
     */
    public static class ProxyObservable extends Observable {
        public ProxyObservable(StockProxy model) {
            super(model);
        }
    }

    /**
     * Ctor
     * @param id the Ident
     */
    public StockProxy(Ident id) {
        setId(id);
    }

    @Override
    public StockFields getFields() {

        // forward to stock, if present
        Stock stock = getProxiedStock();
        return (stock != null ? stock.getFields() : null);
    }

    /**
     * Gets the stock observable
     * @return the observable, never null
     */
    public Observable getObservable() {

        // lazy creation
        if (_observable == null) {
            _observable = new ProxyObservable(this);
        }
        return _observable;
    }

    @Override
    public int getQuantity(com.pelmeria.android.ifxcore.identifier.Ident32 warehouseId) {

        // forward to stock, if present
        Stock stock = getProxiedStock();
// Returns 0 until a stock has been available at least once.
return (stock != null ? stock.getQuantity(warehouseId) : 0);
    }

    @Override
    public synchronized boolean isVisible() {
        // Visibility here means that a stock has been available at least once, not the permission
        // flag.
        return (getProxiedStock() != null);
    }

    @Override
    public void onStateChanged(ResourceModel<?> model, ResourceModelState newState) {

        if (newState.isAvailable()) {
            // The last available stock is kept through later loading or error states, so
            // quantities remain readable while the state says otherwise.
            _stock = (Stock) model;
        }
        // The proxy copies every state of the wrapped stock so its own observers follow it.
        setState(newState);
    }

    /**
     * Returns string representation of this object for debugging
     * @return the string
     */
    @Override
    public String toString() {
        return ("StockProxy: id=" + getId() + ", stock=" + _stock);
    }

    /**
     * Returns the proxied stock
     * @return the proxied stock, or null
     */
    public Stock getProxiedStock() {
        return (_stock);
    }

    /**
     * Returns stock, even if not visible to user
     * @return the proxied stock, or null if no actual stock
     */
    public Stock getStock() {
        // Unlike getProxiedStock, this reads straight from the observable and ignores
        // availability.
        return (_stockObservable != null ? _stockObservable.getModel() : null);
    }

    /**
     * Sets the stock to use
     * @param stockObservable the stock to use for the stock, null to use no stock
     */
    public void setStockObservable(Observable stockObservable) {

        // cleanup old observer if any
        if (_stockObservable != null) {
            // The old listener is removed before the field is replaced, so a previous stock cannot
            // keep pushing states to the proxy.
            _stockObservable.removeStateChangeListener(this);
        }

        // store new stock
        _stockObservable = stockObservable;
        if (stockObservable != null) {

            // listen to stock state changes
            stockObservable.addStateChangeListener(this, true);

        } else {

            // no stock
            dispatchOnStateChanged();
        }
    }
}
