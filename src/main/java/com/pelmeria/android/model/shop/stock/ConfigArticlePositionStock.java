package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implements stock for a configured article consisting of several articles
 */
public class ConfigArticlePositionStock extends Stock implements StockObserver, PositionObserver {
    
    private static final boolean LOG_DEBUG = false;
    
    /** Indicates that all stocks are available */
    private boolean _allStocksAvailable;

    /**
     * The number of slots per article id
     */
    private Map<com.pelmeria.android.ifxcore.identifier.Ident, Integer> _articleQuantities;

    /**
     * The set of loaded stocks
     */
    private Set<Observable> _stockObservables;

    /**
     * The set of stocks for this position
     */
    private Set<Stock> _stocks;

    /**
     * The config article position
     */
    private ConfigArticlePosition _position;

    /** A map with quantities, Id is warehouse ident */
    private HashMap<com.pelmeria.android.ifxcore.identifier.Ident32, Integer> _quantityMap;

    /**
     * Ctor
     * @param position the position to observe and calculate stock for
     */
    public ConfigArticlePositionStock(ConfigArticlePosition position) {

        // init
        _position = position;

        // initial quantity map
        _quantityMap = new HashMap<com.pelmeria.android.ifxcore.identifier.Ident32, Integer>();

        // observe position
        position.addObserver(this, true);
    }

    @Override
    public int getQuantity(com.pelmeria.android.ifxcore.identifier.Ident32 warehouseId) {

        // A warehouse that is not in the map, for example before any computation or when the
        // shop has no warehouses, has a quantity of 0.
        final Integer quantity = _quantityMap.get(warehouseId);
        return (quantity != null ? quantity : 0);
    }

    @Override
    public synchronized int getTotalQuantity(com.pelmeria.android.ifxcore.identifier.Ident32[] warehouseIds) {

        // With no stocks the total is 0; otherwise the minimum starts at Integer.MAX_VALUE and
        // each stock lowers it.
        Quantity minQuantity = new Quantity(0);
        if (_stocks != null && !_stocks.isEmpty()) {
            minQuantity.setValue(Integer.MAX_VALUE);

            // copy the map reference to a local variable
            // (map is unchanged and replaced atomically when changes
            // (no need to synchronize during iteration)
            Map<com.pelmeria.android.ifxcore.identifier.Ident,Integer> articleQuantities = _articleQuantities;

            // for each stock
            for (Stock stock : _stocks) {

                // calculate available quantity for warehouses for stock
                final com.pelmeria.android.ifxcore.identifier.Ident stockId = stock.getId();

                // Number of slots holding this article; a stock id missing from the map
                // contributes a quantity of 0.
                final Integer articleQuantity = articleQuantities.get(stockId);
                Quantity quantity = new Quantity(0);
                for (int i = 0; articleQuantity != null && i < warehouseIds.length; i++) {
                    final com.pelmeria.android.ifxcore.identifier.Ident32 warehouseId = warehouseIds[i];
                    final int productQuantity = stock.getQuantity(warehouseId);

                    // add normalized quantity to total
                    quantity.add(productQuantity / articleQuantity);
                }

                // select minimal quantity to available quantity
                minQuantity = Quantity.min(minQuantity, quantity);
            }
        }


        // return total
        return (minQuantity.getValue());
    }

    @Override
    public synchronized int getTotalQuantityForAllWarehouses() {

        Quantity minQuantity = new Quantity(0);
        if (_stocks != null && !_stocks.isEmpty()) {
            minQuantity.setValue(Integer.MAX_VALUE);

            // get all warehouses from shop
            final Shop shop = App.getInstance().getShop();
            // Without a shop there are no warehouses, so each stock sums to 0 and the result is 0.
            com.pelmeria.android.ifxcore.identifier.Ident32[] warehouseIds = (shop != null ? shop.getWarehouseIds() : new com.pelmeria.android.ifxcore.identifier.Ident32[0]);
            final int warehouseCount = warehouseIds.length;

            // copy the map reference to a local variable
            // (map is unchanged and replaced atomically when changes
            // (no need to synchronize during iteration)
            Map<com.pelmeria.android.ifxcore.identifier.Ident,Integer> articleQuantities = _articleQuantities;

            // for each stock
            for (Stock stock : _stocks) {

                // calculate available quantity for warehouses for stock
                final com.pelmeria.android.ifxcore.identifier.Ident stockId = stock.getId();

                final Integer articleQuantity = articleQuantities.get(stockId);
                Quantity quantity = new Quantity(0);
                for (int i = 0; articleQuantity != null && i < warehouseCount; i++) {
                    final com.pelmeria.android.ifxcore.identifier.Ident32 warehouseId = warehouseIds[i];
                    final int productQuantity = stock.getQuantity(warehouseId);

                    // add normalized quantity to total
                    quantity.add(productQuantity / articleQuantity);
                }

                // select minimal quantity to available quantity
                minQuantity = Quantity.min(minQuantity, quantity);
            }
        }


        // return total
        return (minQuantity.getValue());
    }

    @Override
    public boolean isAvailable() {
        return (_allStocksAvailable);
    }

    @Override
    public void onPositionUnavailable(com.pelmeria.android.ifxcore.identifier.Ident id, int errorId, int errorResId) {
        // we ignore errors
    }

    @Override
    public void onPositionUpdated(Position position) {

        // Assumes the observed position is always a ConfigArticlePosition; any other type throws
        // ClassCastException.
        ConfigArticlePosition model = (ConfigArticlePosition)position;

        // create new observables
        final Map<com.pelmeria.android.ifxcore.identifier.Ident,Integer> articleQuantities = new HashMap<com.pelmeria.android.ifxcore.identifier.Ident, Integer>();
        final Set<Observable> stockObservables = new HashSet<Observable>();
        for (ConfigArticlePositionSlot slot : model.getSlots()) {

            // get article observable
            final Article.Observable articleObservable = slot.getArticleObservable();
            if (articleObservable != null) {
                final com.pelmeria.android.ifxcore.identifier.Ident articleId = articleObservable.getId();

                // increase quantity for the given article
                Integer oldArticleQuantity = articleQuantities.get(articleId);
                // Counts how many slots use the same article, e.g. three slots with one article
                // give 3; stock quantities are later divided by this count.
                int articleQuantity = (oldArticleQuantity != null ? oldArticleQuantity+1 : 1);
                articleQuantities.put(articleId, articleQuantity);

                // add stock observable
                stockObservables.add(articleObservable.loadStock());
            }
        }

        // switch observables
        synchronized (this) {
            // Old observers are removed and both fields are replaced together under the lock, so
            // readers never see quantities that do not match the observable set.
            if (_stockObservables != null) {
                for (Observable observable : _stockObservables) {
                    observable.removeObserver(this);
                }
            }
            _stockObservables = stockObservables;
            _articleQuantities = articleQuantities;
        }
        for (Observable observable : stockObservables) {
            // Registered outside the lock; the initial callbacks call update(), which takes the
            // lock itself.
            observable.addObserver(this, true);
        }
    }

    @Override
    public void onStockUnavailable(com.pelmeria.android.ifxcore.identifier.Ident32 id, int errorId, int errorResId) {
        update();
    }

    @Override
    public void onStockUpdated(Stock stock) {
        update();
    }

    /**
     * Returns string representation for debugging
     * @return the string
     */
    @Override
    public String toString() {
        // Throws NullPointerException if called before the first position update.
        return ("ConfigArticlePositionStock: " + _stockObservables.size() + " stocks");
    }

    /**
     * Computes the quantities for all warehouses.
     */
    private synchronized void computeQuantities() {

        if (_stocks != null && !_stocks.isEmpty()) {

            // get all warehouses from shop
            final Shop shop = App.getInstance().getShop();
            com.pelmeria.android.ifxcore.identifier.Ident32[] warehouseIds = (shop != null ? shop.getWarehouseIds() : new com.pelmeria.android.ifxcore.identifier.Ident32[0]);
            final int warehouseCount = warehouseIds.length;

            // copy the map reference to a local variable
            // (map is unchanged and replaced atomically when changes
            // (no need to synchronize during iteration)
            Map<com.pelmeria.android.ifxcore.identifier.Ident,Integer> articleQuantities = _articleQuantities;

            // prepare new quantities
            HashMap<com.pelmeria.android.ifxcore.identifier.Ident32, Integer> newQuantityMap = new HashMap<com.pelmeria.android.ifxcore.identifier.Ident32, Integer>();

            // for each warehouse
            for (int i = 0; i < warehouseCount; i++) {
                final com.pelmeria.android.ifxcore.identifier.Ident32 warehouseId = warehouseIds[i];

                // select the minimum quantity over all stocks
                int quantity = Integer.MAX_VALUE;

                // for each stock
                for (Stock stock : _stocks) {

                    // calculate available quantity for warehouse for stock
                    final com.pelmeria.android.ifxcore.identifier.Ident stockId = stock.getId();
                    // Same slot count as in the totals; integer division rounds each warehouse
                    // down to whole configurations.
                    final Integer articleQuantity = articleQuantities.get(stockId);
                    final int productQuantity = stock.getQuantity(warehouseId);

                    final int normalizedQuantity = (articleQuantity != null ? productQuantity / articleQuantity : 0);

                    // select minimal quantity to available quantity
                    quantity = Math.min(quantity, normalizedQuantity);
                }

                // update quantity for warehouse
                newQuantityMap.put(warehouseId, quantity);
            }

            // atomically write new quantity map
            _quantityMap = newQuantityMap; // atomic
        } else {
            // delete all quantities
            _quantityMap = new HashMap<com.pelmeria.android.ifxcore.identifier.Ident32, Integer>();
        }

        // notify observers
        dispatchOnStateChanged();
    }

    /**
     * Updates the new quantity
     */
    private void update() {

        // state to compute
        Set<Stock> stocks = null;
        boolean allStocksAvailable = true;
        boolean visible = true;

        synchronized (this) {

            // collect the available stocks
            stocks = new HashSet<Stock>();
            for (Observable observable : _stockObservables) {
                ResourceModelState state = observable.getState();

                // if available
                if (state.isAvailable()) {

                    // get the stock
                    Stock stock = observable.getModel();
                    if (stock != null) {
                        stocks.add(stock);
                        visible &= stock.isVisible();
                    }

                } else if (state.isLoading()) {
                    // A loading stock stops the scan; unavailable stocks are skipped and simply
                    // add nothing to the set.
                    allStocksAvailable = false;
                    break;
                }
            }
            _allStocksAvailable = allStocksAvailable;
        }

        // if all stocks available
        if (allStocksAvailable) {

            // store visibility
            _visible = visible;

            // store stock set
            synchronized (this) {
                // Stocks and quantities are only replaced once nothing is loading, so quantities
                // from the last complete set remain while loading.
                _stocks = stocks;

                // recompute quantities
                computeQuantities();
            }
        }
    }
}
